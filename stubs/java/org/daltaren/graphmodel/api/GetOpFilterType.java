// Small replacement, written for this project, of an outside XDI graph-model library that no registry serves.
package org.daltaren.graphmodel.api;

public enum GetOpFilterType {
    CONTEXTUAL, RELATIONAL, LITERAL, BINARY, ONELEVEL
}

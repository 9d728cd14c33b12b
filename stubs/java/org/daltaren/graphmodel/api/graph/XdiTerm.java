// Small replacement, written for this project, of an outside XDI graph-model library that no registry serves.
package org.daltaren.graphmodel.api.graph;

public interface XdiTerm {

    String asString();
}

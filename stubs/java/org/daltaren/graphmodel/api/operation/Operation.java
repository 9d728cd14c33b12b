// Small replacement, written for this project, of an outside XDI graph-model library that no registry serves.
package org.daltaren.graphmodel.api.operation;

public interface Operation {

    /** "$get", "$add", "$del" or "$mod". */
    String getType();

    /** The node, arc or statement the operation works on. */
    String getTarget();
}

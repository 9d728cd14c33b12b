// Small replacement, written for this project, of an outside XDI graph-model library that no registry serves.
package org.daltaren.graphmodel.common;

import org.daltaren.graphmodel.api.operation.Operation;
import org.daltaren.graphmodel.impl.GetOpFilter;
import org.daltaren.graphmodel.impl.operation.GetOperationImpl;

public class Utils {

    private Utils() {
    }

    public static Operation asGetOp(String p_node) {
        return new GetOperationImpl(p_node, (GetOpFilter) null);
    }

    public static Operation asAddOp(String p_statement) {
        return operation("$add", p_statement);
    }

    public static Operation asDelOp(String p_target) {
        return operation("$del", p_target);
    }

    public static Operation asModOp(String p_statement) {
        return operation("$mod", p_statement);
    }

    private static Operation operation(final String p_type, final String p_target) {
        return new Operation() {
            @Override
            public String getType() {
                return p_type;
            }

            @Override
            public String getTarget() {
                return p_target;
            }
        };
    }
}

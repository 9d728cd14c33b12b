// Small replacement, written for this project, of an outside XDI graph-model library that no registry serves.
package org.daltaren.graphmodel.usage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.daltaren.graphmodel.api.GetOpFilterType;
import org.daltaren.graphmodel.api.graph.XdiStatement;
import org.daltaren.graphmodel.api.operation.Operation;
import org.daltaren.graphmodel.impl.XdiStatementImpl;
import org.daltaren.graphmodel.impl.operation.GetOperationImpl;

public class RequestGenerator {

    private static final AtomicInteger COUNTER = new AtomicInteger();

    private RequestGenerator() {
    }

    public static List<XdiStatement> createRequest(String p_sender, String p_graphId, String p_linkContract,
                                                   String p_token, Operation... p_operations) {
        String msg = p_sender + "$($msg)$(!" + COUNTER.incrementAndGet() + ")";
        List<XdiStatement> result = new ArrayList<XdiStatement>();
        result.add(XdiStatementImpl.valueOf(msg, "$()", "(" + p_graphId + ")"));
        if (p_linkContract != null && !p_linkContract.isEmpty()) {
            result.add(XdiStatementImpl.valueOf(msg, "$do", p_linkContract));
        }
        result.add(XdiStatementImpl.valueOf(msg, "$token!", "(data:," + p_token + ")"));
        for (Operation operation : p_operations) {
            String type = operation.getType();
            String target = operation.getTarget();
            if (type.equals("$add") || type.equals("$mod") || (type.equals("$del") && XdiStatementImpl.split(target).size() > 1)) {
                target = "(" + target + ")";
            }
            result.add(XdiStatementImpl.valueOf(msg + "$do", type, target));
            if (operation instanceof GetOperationImpl) {
                GetOperationImpl get = (GetOperationImpl) operation;
                if (get.getFilter() != null) {
                    for (GetOpFilterType flag : get.getFilter().getTypes()) {
                        result.add(XdiStatementImpl.valueOf(msg + "$do$get", "()", "$" + flag.name().toLowerCase()));
                    }
                }
                if (get.getFilterExpression() != null) {
                    result.add(XdiStatementImpl.valueOf(msg + "$do$get", "$filter!",
                            "(data:," + get.getFilterExpression() + ")"));
                }
            }
        }
        return result;
    }
}

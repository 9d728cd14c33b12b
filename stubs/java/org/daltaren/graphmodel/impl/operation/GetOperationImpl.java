// Small replacement, written for this project, of an outside XDI graph-model library that no registry serves.
package org.daltaren.graphmodel.impl.operation;

import org.daltaren.graphmodel.api.operation.Operation;
import org.daltaren.graphmodel.impl.GetOpFilter;

public class GetOperationImpl implements Operation {

    private final String m_node;
    private final GetOpFilter m_filter;
    private final String m_filterExpression;

    public GetOperationImpl(String p_node, GetOpFilter p_filter) {
        m_node = p_node;
        m_filter = p_filter;
        m_filterExpression = null;
    }

    public GetOperationImpl(String p_filterExpression, String p_node) {
        m_node = p_node;
        m_filter = null;
        m_filterExpression = p_filterExpression;
    }

    @Override
    public String getType() {
        return "$get";
    }

    @Override
    public String getTarget() {
        return m_node;
    }

    public GetOpFilter getFilter() {
        return m_filter;
    }

    public String getFilterExpression() {
        return m_filterExpression;
    }
}

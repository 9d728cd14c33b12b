// Small replacement, written for this project, of an outside XDI graph-model library that no registry serves.
package org.daltaren.graphmodel.impl;

import java.util.List;

import org.daltaren.graphmodel.api.GetOpFilterType;

public class GetOpFilter {

    private final List<GetOpFilterType> m_types;

    public GetOpFilter(List<GetOpFilterType> p_types) {
        m_types = p_types;
    }

    public List<GetOpFilterType> getTypes() {
        return m_types;
    }
}

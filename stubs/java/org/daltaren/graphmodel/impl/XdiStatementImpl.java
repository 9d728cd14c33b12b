// Small replacement, written for this project, of an outside XDI graph-model library that no registry serves.
package org.daltaren.graphmodel.impl;

import java.util.ArrayList;
import java.util.List;

import org.daltaren.graphmodel.api.graph.XdiStatement;
import org.daltaren.graphmodel.api.graph.XdiTerm;

public class XdiStatementImpl implements XdiStatement {

    private final String m_subject;
    private final String m_predicate;
    private final String m_object;

    private XdiStatementImpl(String p_subject, String p_predicate, String p_object) {
        m_subject = p_subject;
        m_predicate = p_predicate;
        m_object = p_object;
    }

    public static XdiStatementImpl valueOf(String p_subject, String p_predicate, String p_object) {
        return new XdiStatementImpl(p_subject, p_predicate, p_object);
    }

    /** Splits at the '/' characters that are outside parentheses. */
    public static XdiStatementImpl valueOf(String p_statement) {
        List<String> parts = split(p_statement);
        if (parts.size() != 3) {
            throw new IllegalArgumentException("Not a statement: " + p_statement);
        }
        return new XdiStatementImpl(parts.get(0), parts.get(1), parts.get(2));
    }

    /** The parts of a node, arc or statement: split at the '/' characters that are outside parentheses. */
    public static List<String> split(String p_text) {
        List<String> parts = new ArrayList<String>();
        int depth = 0;
        int start = 0;
        for (int i = 0; i < p_text.length(); i++) {
            char c = p_text.charAt(i);
            if (c == '(') {
                depth++;
            } else if (c == ')') {
                depth--;
            } else if (c == '/' && depth == 0) {
                parts.add(p_text.substring(start, i));
                start = i + 1;
            }
        }
        parts.add(p_text.substring(start));
        return parts;
    }

    @Override
    public XdiTerm getSubject() {
        return term(m_subject);
    }

    @Override
    public XdiTerm getPredicate() {
        return term(m_predicate);
    }

    @Override
    public XdiTerm getObject() {
        return term(m_object);
    }

    @Override
    public String asString() {
        return m_subject + "/" + m_predicate + "/" + m_object;
    }

    @Override
    public boolean equals(Object p_other) {
        return p_other instanceof XdiStatement && asString().equals(((XdiStatement) p_other).asString());
    }

    @Override
    public int hashCode() {
        return asString().hashCode();
    }

    @Override
    public String toString() {
        return asString();
    }

    private static XdiTerm term(final String p_text) {
        return new XdiTerm() {
            @Override
            public String asString() {
                return p_text;
            }
        };
    }
}

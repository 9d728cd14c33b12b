/*
 * Serializable record of one test as the tool tracks it: display name, description, class name,
 * Status and log lines. Identity rests on the class name alone, so equals, hashCode and any
 * hash-based collection treat two Tests with the same m_clazz as one, whatever their names or
 * status.
 */
package org.daltaren.testtool.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Test implements Serializable {

    private String m_name;
    private String m_desc;
    private String m_clazz;
    private Status m_status;
    /**
     * Starts as an empty ArrayList, so getLogs is non-null until setLogs is given null.
     */
    private List<String> m_logs = new ArrayList<String>();

    public Test(){}

    public Test(String p_name) {
        m_name = p_name;
    }

    public Test(String p_name, Status p_status) {
        m_name = p_name;
        m_status = p_status;
    }

    /**
     * Returns the stored list itself, so a caller adding to it changes this Test's logs.
     */
    public List<String> getLogs() {
        return m_logs;
    }

    public void setLogs(List<String> p_logs) {
        m_logs = p_logs;
    }

    public String getClazz() {
        return m_clazz;
    }

    public void setClazz(String p_clazz) {
        m_clazz = p_clazz;
    }

    public String getDesc() {
        return m_desc;
    }

    public void setDesc(String p_desc) {
        m_desc = p_desc;
    }

    public Status getStatus() {
        return m_status;
    }

    public void setStatus(Status p_status) {
        m_status = p_status;
    }

    public String getName() {
        return m_name;
    }

    public void setName(String p_name) {
        m_name = p_name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Test test = (Test) o;

        return m_clazz != null ? m_clazz.equals(test.m_clazz) : test.m_clazz == null;

    }

    @Override
    public int hashCode() {
        return m_clazz != null ? m_clazz.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Leaves out the description and logs.
        return "Test{" +
                "m_name='" + m_name + '\'' +
                ", m_clazz='" + m_clazz + '\'' +
                ", m_status=" + m_status +
                '}';
    }
}

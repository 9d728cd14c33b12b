/*
 * Serializable holder of two settings, a test-mode flag and a server poll period in milliseconds,
 * with plain getters and setters and Java defaults of false and 0.
 */
package org.daltaren.testtool.shared;

import java.io.Serializable;

public class Conf implements Serializable{

    private boolean m_inTestMode;
    private int m_pollServerPeriodInMilis;

    public boolean isInTestMode() {
        return m_inTestMode;
    }

    public void setInTestMode(boolean inTestMode) {
        m_inTestMode = inTestMode;
    }

    public int getPollServerPeriodInMilis() {
        return m_pollServerPeriodInMilis;
    }

    public void setPollServerPeriodInMilis(int pollServerPeriodInMilis) {
        m_pollServerPeriodInMilis = pollServerPeriodInMilis;
    }
}

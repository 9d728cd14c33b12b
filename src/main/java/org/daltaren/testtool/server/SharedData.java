/*
 * Holds two OpenID token strings for one run; Executor gives the same instance to every Base test
 * instance in that run so tests can share them.
 */
package org.daltaren.testtool.server;

public class SharedData {

    private String m_openIdOwnerToken;
    private String m_openIdTest1Token;

    public SharedData() {
    }

    public String getOpenIdOwnerToken() {
        return m_openIdOwnerToken;
    }

    public void setOpenIdOwnerToken(String p_openIdOwnerToken) {
        m_openIdOwnerToken = p_openIdOwnerToken;
    }

    public String getOpenIdTest1Token() {
        return m_openIdTest1Token;
    }

    public void setOpenIdTest1Token(String p_openIdTest1Token) {
        m_openIdTest1Token = p_openIdTest1Token;
    }
}

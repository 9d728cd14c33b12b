/*
 * Serializable set of connection settings for a run: server endpoint, graph id, a second sender
 * inum, OpenID base URL, client and user credentials, and a host URL, each a plain string with a
 * getter and setter. isValid checks that the ids needed for a chosen kind of check are present,
 * the URL helpers derive OpenID endpoints from the base URL, and equals and hashCode compare every
 * field except the host URL.
 */
package org.daltaren.testtool.shared;

import java.io.Serializable;

/**
 * Being Serializable, an instance carries every field here, credentials included, when it is
 * serialized.
 */
public class RunConf implements Serializable {

    /**
     * Selects which ids isValid requires: OWNER needs the graph id, TEST1 the test1 sender inum,
     * ALL both.
     */
    public enum CheckType {OWNER, TEST1, ALL};

    private String m_name;
    private String m_serverEndpoint;
    private String m_graphId;
    private String m_test1SenderInum;
    private String m_openIdBaseUrl;
    private String m_openIdClientId;
    private String m_openIdClientSecret;
    private String m_openIdScope;
    private String m_openIdOwnerUsername;
    private String m_openIdOwnerPassword;
    private String m_openIdTest1Username;
    private String m_openIdTest1Password;
    /**
     * Not used by equals or hashCode, so two configurations differing only in host URL compare
     * equal.
     */
    private String m_hostUrl;

    /**
     * A value counts as present when it is non-null and non-empty; only the graph id and test1
     * inum are checked, so missing OpenID settings never make a configuration invalid here.
     * Passing null throws NullPointerException, as any switch on a null enum does.
     */
    public boolean isValid(CheckType p_type) {
        switch (p_type) {
            case OWNER : return !isEmpty(m_graphId);
            case TEST1 : return !isEmpty(m_test1SenderInum);
            case ALL: return !isEmpty(m_graphId) && !isEmpty(m_test1SenderInum);
        }
        // Reached only if a CheckType constant is added without a case, since the three existing
        // constants all return inside the switch.
        return false;
    }

    /**
     * Whitespace is not trimmed, so a single space counts as non-empty.
     */
    public static boolean isEmpty(String p_value) {
        return p_value == null || p_value.length() == 0;
    }

    /**
     * Appends /token to the base URL with no separator handling: a base ending in a slash yields a
     * double slash, and an unset base yields null/token.
     */
    public String getOpenIdTokenUrl() {
        return m_openIdBaseUrl + "/token";
    }

    /**
     * Built the same way, with /register appended.
     */
    public String getOpenIdRegistrationUrl() {
        return m_openIdBaseUrl + "/register";
    }

    public String getHostUrl() {
        return m_hostUrl;
    }

    public void setHostUrl(String p_hostUrl) {
        m_hostUrl = p_hostUrl;
    }

    public String getTest1SenderInum() {
        return m_test1SenderInum;
    }

    public void setTest1SenderInum(String p_test1SenderInum) {
        m_test1SenderInum = p_test1SenderInum;
    }

    public String getGraphId() {
        return m_graphId;
    }

    public void setGraphId(String p_graphId) {
        m_graphId = p_graphId;
    }

    public String getOpenIdTest1Password() {
        return m_openIdTest1Password;
    }

    public void setOpenIdTest1Password(String p_openIdTest1Password) {
        m_openIdTest1Password = p_openIdTest1Password;
    }

    public String getOpenIdTest1Username() {
        return m_openIdTest1Username;
    }

    public void setOpenIdTest1Username(String p_openIdTest1Username) {
        m_openIdTest1Username = p_openIdTest1Username;
    }

    public String getName() {
        return m_name;
    }

    public void setName(String p_name) {
        m_name = p_name;
    }

    public String getOpenIdClientId() {
        return m_openIdClientId;
    }

    public void setOpenIdClientId(String p_openIdClientId) {
        m_openIdClientId = p_openIdClientId;
    }

    public String getOpenIdClientSecret() {
        return m_openIdClientSecret;
    }

    public void setOpenIdClientSecret(String p_openIdClientSecret) {
        m_openIdClientSecret = p_openIdClientSecret;
    }

    public String getOpenIdOwnerPassword() {
        return m_openIdOwnerPassword;
    }

    public void setOpenIdOwnerPassword(String p_openIdOwnerPassword) {
        m_openIdOwnerPassword = p_openIdOwnerPassword;
    }

    public String getOpenIdScope() {
        return m_openIdScope;
    }

    public void setOpenIdScope(String p_openIdScope) {
        m_openIdScope = p_openIdScope;
    }

    public String getOpenIdBaseUrl() {
        return m_openIdBaseUrl;
    }

    public void setOpenIdBaseUrl(String p_openIdBaseUrl) {
        m_openIdBaseUrl = p_openIdBaseUrl;
    }

    public String getOpenIdOwnerUsername() {
        return m_openIdOwnerUsername;
    }

    public void setOpenIdOwnerUsername(String p_openIdOwnerUsername) {
        m_openIdOwnerUsername = p_openIdOwnerUsername;
    }

    public String getServerEndpoint() {
        return m_serverEndpoint;
    }

    public void setServerEndpoint(String p_serverEndpoint) {
        m_serverEndpoint = p_serverEndpoint;
    }

    /**
     * Compares the twelve fields other than m_hostUrl, each as null-equals-null or by
     * String.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match means a subclass instance never equals a RunConf, keeping the relation
        // symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        RunConf runConf = (RunConf) o;

        if (m_graphId != null ? !m_graphId.equals(runConf.m_graphId) : runConf.m_graphId != null) return false;
        if (m_name != null ? !m_name.equals(runConf.m_name) : runConf.m_name != null) return false;
        if (m_openIdClientId != null ? !m_openIdClientId.equals(runConf.m_openIdClientId) : runConf.m_openIdClientId != null)
            return false;
        if (m_openIdClientSecret != null ? !m_openIdClientSecret.equals(runConf.m_openIdClientSecret) : runConf.m_openIdClientSecret != null)
            return false;
        if (m_openIdOwnerPassword != null ? !m_openIdOwnerPassword.equals(runConf.m_openIdOwnerPassword) : runConf.m_openIdOwnerPassword != null)
            return false;
        if (m_openIdOwnerUsername != null ? !m_openIdOwnerUsername.equals(runConf.m_openIdOwnerUsername) : runConf.m_openIdOwnerUsername != null)
            return false;
        if (m_openIdScope != null ? !m_openIdScope.equals(runConf.m_openIdScope) : runConf.m_openIdScope != null)
            return false;
        if (m_openIdTest1Password != null ? !m_openIdTest1Password.equals(runConf.m_openIdTest1Password) : runConf.m_openIdTest1Password != null)
            return false;
        if (m_openIdTest1Username != null ? !m_openIdTest1Username.equals(runConf.m_openIdTest1Username) : runConf.m_openIdTest1Username != null)
            return false;
        if (m_openIdBaseUrl != null ? !m_openIdBaseUrl.equals(runConf.m_openIdBaseUrl) : runConf.m_openIdBaseUrl != null)
            return false;
        if (m_test1SenderInum != null ? !m_test1SenderInum.equals(runConf.m_test1SenderInum) : runConf.m_test1SenderInum != null)
            return false;
        if (m_serverEndpoint != null ? !m_serverEndpoint.equals(runConf.m_serverEndpoint) : runConf.m_serverEndpoint != null)
            return false;

        return true;
    }

    /**
     * Folds the same twelve fields as equals, so equal configurations always hash alike; each null
     * field contributes 0.
     */
    @Override
    public int hashCode() {
        // Example: with only m_name set, with hash h, the eleven later steps each multiply by 31
        // and add 0, giving h times 31 to the eleventh power, wrapped to int on overflow.
        int result = m_name != null ? m_name.hashCode() : 0;
        result = 31 * result + (m_serverEndpoint != null ? m_serverEndpoint.hashCode() : 0);
        result = 31 * result + (m_graphId != null ? m_graphId.hashCode() : 0);
        result = 31 * result + (m_test1SenderInum != null ? m_test1SenderInum.hashCode() : 0);
        result = 31 * result + (m_openIdBaseUrl != null ? m_openIdBaseUrl.hashCode() : 0);
        result = 31 * result + (m_openIdClientId != null ? m_openIdClientId.hashCode() : 0);
        result = 31 * result + (m_openIdClientSecret != null ? m_openIdClientSecret.hashCode() : 0);
        result = 31 * result + (m_openIdScope != null ? m_openIdScope.hashCode() : 0);
        result = 31 * result + (m_openIdOwnerUsername != null ? m_openIdOwnerUsername.hashCode() : 0);
        result = 31 * result + (m_openIdOwnerPassword != null ? m_openIdOwnerPassword.hashCode() : 0);
        result = 31 * result + (m_openIdTest1Username != null ? m_openIdTest1Username.hashCode() : 0);
        result = 31 * result + (m_openIdTest1Password != null ? m_openIdTest1Password.hashCode() : 0);

        return result;
    }
}

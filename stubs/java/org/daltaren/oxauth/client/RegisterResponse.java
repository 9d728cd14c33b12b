// Small replacement, written for this project, of an outside OpenID client library that no registry serves.
package org.daltaren.oxauth.client;

public class RegisterResponse {

    private final String m_clientId;
    private final String m_clientSecret;

    RegisterResponse(String p_clientId, String p_clientSecret) {
        m_clientId = p_clientId;
        m_clientSecret = p_clientSecret;
    }

    public String getClientId() {
        return m_clientId;
    }

    public String getClientSecret() {
        return m_clientSecret;
    }
}

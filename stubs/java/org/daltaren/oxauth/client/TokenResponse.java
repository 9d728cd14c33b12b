// Small replacement, written for this project, of an outside OpenID client library that no registry serves.
package org.daltaren.oxauth.client;

public class TokenResponse {

    private final String m_accessToken;
    private final String m_idToken;

    TokenResponse(String p_accessToken, String p_idToken) {
        m_accessToken = p_accessToken;
        m_idToken = p_idToken;
    }

    public String getAccessToken() {
        return m_accessToken;
    }

    public String getIdToken() {
        return m_idToken;
    }
}

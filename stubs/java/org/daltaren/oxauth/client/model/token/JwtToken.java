// Small replacement, written for this project, of an outside OpenID client library that no registry serves.
package org.daltaren.oxauth.client.model.token;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class JwtToken {

    private final String m_oxInum;

    /** Reads the claims of the payload, the second dot-separated part (base64url). */
    public JwtToken(String p_idToken) throws JSONException {
        String payload = new String(Base64.getUrlDecoder().decode(p_idToken.split("\\.")[1]), StandardCharsets.UTF_8);
        m_oxInum = new JSONObject(payload).optString("oxInum", null);
    }

    public String getOxInum() {
        return m_oxInum;
    }
}

// Small replacement, written for this project, of an outside OpenID client library that no registry serves.
package org.daltaren.oxauth.client;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class TokenClient {

    private final String m_tokenUrl;

    public TokenClient(String p_tokenUrl) {
        m_tokenUrl = p_tokenUrl;
    }

    /** Form POST with grant_type=password; the client id and secret go as HTTP Basic. */
    public TokenResponse execResourceOwnerPasswordCredentialsGrant(String p_username, String p_password, String p_scope,
                                                                   String p_clientId, String p_clientSecret) {
        try {
            String body = "grant_type=password&username=" + URLEncoder.encode(p_username, "UTF-8")
                    + "&password=" + URLEncoder.encode(p_password, "UTF-8")
                    + "&scope=" + URLEncoder.encode(p_scope, "UTF-8");
            String basic = Base64.getEncoder().encodeToString(
                    (p_clientId + ":" + p_clientSecret).getBytes(StandardCharsets.UTF_8));
            HttpURLConnection connection = (HttpURLConnection) new URL(m_tokenUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Authorization", "Basic " + basic);
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            if (connection.getResponseCode() >= 400) {
                return new TokenResponse(null, null);
            }
            InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8);
            JSONObject answer = (JSONObject) new JSONParser().parse(reader);
            reader.close();
            return new TokenResponse((String) answer.get("access_token"), (String) answer.get("id_token"));
        } catch (IOException | ParseException e) {
            throw new RuntimeException(e);
        }
    }
}

// Small replacement, written for this project, of an outside OpenID client library that no registry serves.
package org.daltaren.oxauth.client;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.daltaren.oxauth.client.model.register.ApplicationType;
import org.daltaren.oxauth.client.model.register.RegistrationType;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class RegisterClient {

    private final String m_registrationUrl;

    public RegisterClient(String p_registrationUrl) {
        m_registrationUrl = p_registrationUrl;
    }

    /** JSON POST of the registration request. */
    @SuppressWarnings("unchecked")
    public RegisterResponse execRegister(RegistrationType p_type, ApplicationType p_appType, String p_clientName,
                                         String p_redirectUri) {
        JSONArray redirectUris = new JSONArray();
        if (p_redirectUri != null && !p_redirectUri.trim().isEmpty()) {
            redirectUris.add(p_redirectUri);
        }
        JSONObject request = new JSONObject();
        request.put("redirect_uris", redirectUris);
        request.put("client_name", p_clientName);
        request.put("application_type", p_appType.name().toLowerCase());
        request.put("type", p_type.name().toLowerCase());
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(m_registrationUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            out.write(request.toJSONString().getBytes(StandardCharsets.UTF_8));
            out.close();
            if (connection.getResponseCode() >= 400) {
                return new RegisterResponse(null, null);
            }
            InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8);
            JSONObject answer = (JSONObject) new JSONParser().parse(reader);
            reader.close();
            return new RegisterResponse((String) answer.get("client_id"), (String) answer.get("client_secret"));
        } catch (IOException | ParseException e) {
            throw new RuntimeException(e);
        }
    }
}

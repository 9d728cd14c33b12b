// Stand-in servers, written for this project: a plain stand-in for the OpenID provider (under /oxauth)
// and for the XDI server (at /ox), which can't be had here. Users come from stubs/users.properties
// (the system property stubs.users may name another file). Started by `mvn compile exec:java@stubs`.
// It evaluates no link contract and no get filter expression: an authenticated sender may do any operation.
package stubs;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.io.IOUtils;
import org.daltaren.graphmodel.api.graph.XdiStatement;
import org.daltaren.graphmodel.impl.XdiStatementImpl;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StandInServers {

    private static final List<String> OPERATIONS = Arrays.asList("$get", "$add", "$del", "$mod");
    private static final List<String> KINDS = Arrays.asList("$contextual", "$relational", "$literal");

    private final Properties m_users = new Properties();                    // name.password, name.inum
    private final Map<String, String> m_clients = new HashMap<String, String>(); // client id -> secret
    private final Map<String, String> m_tokens = new HashMap<String, String>();  // access token -> inum
    private final Map<String, Set<XdiStatement>> m_graphs = new HashMap<String, Set<XdiStatement>>(); // inum -> graph

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        start(port);
        System.out.println("Stand-in servers: http://127.0.0.1:" + port + "/oxauth and http://127.0.0.1:" + port + "/ox");
    }

    public static HttpServer start(int p_port) throws IOException {
        // Without it each answer waits some 40 ms for a delayed ACK
        System.setProperty("sun.net.httpserver.nodelay", "true");
        final StandInServers servers = new StandInServers();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", p_port), 0);
        server.createContext("/oxauth/register", servers::register);
        server.createContext("/oxauth/token", servers::token);
        server.createContext("/ox", servers::xdi);
        server.start();
        return server;
    }

    private StandInServers() throws IOException {
        InputStream in = new FileInputStream(System.getProperty("stubs.users", "stubs/users.properties"));
        m_users.load(in);
        in.close();
        for (String name : m_users.stringPropertyNames()) {
            if (name.endsWith(".inum")) {
                m_graphs.put(m_users.getProperty(name), new LinkedHashSet<XdiStatement>());
            }
        }
    }

    // OpenID provider

    private void register(HttpExchange p_exchange) throws IOException {
        JSONObject request = (JSONObject) parse(body(p_exchange));
        List<?> redirectUris = (List<?>) request.get("redirect_uris");
        if (redirectUris == null || redirectUris.isEmpty()) {
            answer(p_exchange, 400, oauthError("invalid_redirect_uri"));
            return;
        }
        String clientId = UUID.randomUUID().toString();
        String clientSecret = UUID.randomUUID().toString();
        m_clients.put(clientId, clientSecret);
        JSONObject response = new JSONObject();
        response.put("client_id", clientId);
        response.put("client_secret", clientSecret);
        answer(p_exchange, 200, response.toJSONString());
    }

    private void token(HttpExchange p_exchange) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body(p_exchange).split("&")) {
            String[] nameValue = pair.split("=", 2);
            form.put(URLDecoder.decode(nameValue[0], "UTF-8"), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
        }
        String[] client = basic(p_exchange.getRequestHeaders().getFirst("Authorization"));
        if (client == null || !client[1].equals(m_clients.get(client[0]))) {
            answer(p_exchange, 401, oauthError("invalid_client"));
            return;
        }
        if (!"password".equals(form.get("grant_type"))) {
            answer(p_exchange, 400, oauthError("unsupported_grant_type"));
            return;
        }
        String username = form.get("username");
        String password = m_users.getProperty(username + ".password");
        if (password == null || !password.equals(form.get("password"))) {
            answer(p_exchange, 400, oauthError("invalid_grant"));
            return;
        }
        String inum = m_users.getProperty(username + ".inum");
        // The form's scope field is never read, and the answer below carries no scope and no
        // expires_in. An OAuth provider that grants a narrower scope than was asked must name it
        // in the answer. Here every token serves any scope, and because nothing removes entries
        // from m_tokens, a token stays valid until the server stops.
        String accessToken = UUID.randomUUID().toString();
        m_tokens.put(accessToken, inum);

        // an unsigned JWT: header.payload. (empty signature)
        JSONObject header = new JSONObject();
        // OpenID Connect requires an ID token to hold iss, aud, exp and iat claims. This one holds
        // only sub and oxInum, the claim JwtToken reads.
        header.put("alg", "none");
        JSONObject payload = new JSONObject();
        payload.put("sub", username);
        payload.put("oxInum", inum);
        String idToken = base64Url(header.toJSONString()) + "." + base64Url(payload.toJSONString()) + ".";

        JSONObject response = new JSONObject();
        response.put("access_token", accessToken);
        response.put("id_token", idToken);
        response.put("token_type", "bearer");
        answer(p_exchange, 200, response.toJSONString());
    }

    /** Client id and secret of a "Basic ..." header, or null. */
    private static String[] basic(String p_authorization) {
        if (p_authorization == null || !p_authorization.startsWith("Basic ")) {
            return null;
        }
        String[] idSecret = new String(Base64.getDecoder().decode(p_authorization.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
        return idSecret.length == 2 ? idSecret : null;
    }

    private static String base64Url(String p_text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(p_text.getBytes(StandardCharsets.UTF_8));
    }

    private static String oauthError(String p_error) {
        JSONObject error = new JSONObject();
        error.put("error", p_error);
        return error.toJSONString();
    }

    // XDI server

    private void xdi(HttpExchange p_exchange) throws IOException {
        List<XdiStatement> request = new ArrayList<XdiStatement>();
        JSONObject json = (JSONObject) parse(body(p_exchange));
        for (Object key : json.keySet()) {
            for (Object object : (JSONArray) json.get(key)) {
                request.add(XdiStatementImpl.valueOf(key + "/" + object));
            }
        }
        answer(p_exchange, 200, toJson(process(request)));
    }

    private List<XdiStatement> process(List<XdiStatement> p_request) {
        String sender = null;
        boolean sameSender = true;
        String graphId = null;
        String token = null;
        List<XdiStatement> operations = new ArrayList<XdiStatement>();
        Set<String> flags = new HashSet<String>();
        for (XdiStatement s : p_request) {
            String subject = s.getSubject().asString();
            String predicate = s.getPredicate().asString();
            String object = s.getObject().asString();
            int msg = subject.indexOf("$($msg)");
            String statementSender = msg < 0 ? subject : subject.substring(0, msg);
            if (sender == null) {
                sender = statementSender;
            } else if (!sender.equals(statementSender)) {
                sameSender = false;
            }
            if (predicate.equals("$()")) {
                graphId = inner(object);
            } else if (predicate.equals("$token!")) {
                token = inner(object).substring("data:,".length());
            } else if (OPERATIONS.contains(predicate)) {
                operations.add(s);
            } else if (predicate.equals("()") && subject.endsWith("$do$get")) {
                flags.add(object);
            }
        }
        if (!sameSender || operations.isEmpty()) {
            return error("$request$unknown");
        }
        if (operations.size() > 1) {
            return error("$multiple$operations");
        }
        Set<XdiStatement> graph = m_graphs.get(graphId);
        if (graph == null) {
            return error("$graph$not$found");
        }
        if (!sender.equals(m_tokens.get(token))) {
            return error("$auth$data$invalid");
        }
        String operation = operations.get(0).getPredicate().asString();
        String target = operations.get(0).getObject().asString();
        boolean done;
        if (operation.equals("$get")) {
            return get(graph, target, flags);
        } else if (operation.equals("$add")) {
            done = add(graph, XdiStatementImpl.valueOf(inner(target)));
        } else if (operation.equals("$del")) {
            done = del(graph, target.startsWith("(") && !target.equals("()") ? inner(target) : target);
        } else {
            done = mod(graph, XdiStatementImpl.valueOf(inner(target)));
        }
        return statement(done ? "$true/$true/$true" : "$false/$false/$false");
    }

    private static List<XdiStatement> get(Set<XdiStatement> p_graph, String p_node, Set<String> p_flags) {
        boolean kindsGiven = !Collections.disjoint(p_flags, KINDS);
        List<XdiStatement> result = new ArrayList<XdiStatement>();
        for (XdiStatement s : p_graph) {
            String subject = s.getSubject().asString();
            String predicate = s.getPredicate().asString();
            String object = s.getObject().asString();
            if (p_flags.contains("$onelevel") ? !subject.equals(p_node) : !under(subject, p_node)) {
                continue;
            }
            String kind = predicate.equals("()") ? "$contextual" : object.startsWith("(data:") ? "$literal" : "$relational";
            if (kindsGiven && !p_flags.contains(kind)) {
                continue;
            }
            int base64 = object.indexOf(";base64,");
            if (!p_flags.contains("$binary") && object.startsWith("(data:") && base64 >= 0) {
                s = XdiStatementImpl.valueOf(subject, predicate, object.substring(0, base64 + ";base64,".length()) + ")");
            }
            result.add(s);
        }
        return result.isEmpty() ? error("$node$does$not$have$child$or$response$is$empty") : result;
    }

    private static boolean add(Set<XdiStatement> p_graph, XdiStatement p_statement) {
        String subject = p_statement.getSubject().asString();
        if (!subject.equals("()") && !nodes(p_graph).contains(subject)) {
            return false;
        }
        p_graph.add(p_statement);
        return true;
    }

    /** Deletes a statement (s/p/o), an arc (s/p) or a node with its subtree and the statement that made it. */
    private static boolean del(Set<XdiStatement> p_graph, String p_target) {
        List<XdiStatement> toDelete = new ArrayList<XdiStatement>();
        for (XdiStatement s : p_graph) {
            String subject = s.getSubject().asString();
            String arc = subject + "/" + s.getPredicate().asString();
            if (s.asString().equals(p_target) || arc.equals(p_target) || under(subject, p_target) || p_target.equals(made(s))) {
                toDelete.add(s);
            }
        }
        return p_graph.removeAll(toDelete);
    }

    private static boolean mod(Set<XdiStatement> p_graph, XdiStatement p_statement) {
        List<XdiStatement> old = new ArrayList<XdiStatement>();
        for (XdiStatement s : p_graph) {
            if (s.getSubject().asString().equals(p_statement.getSubject().asString())
                    && s.getPredicate().asString().equals(p_statement.getPredicate().asString())) {
                old.add(s);
            }
        }
        if (old.isEmpty()) {
            return false;
        }
        p_graph.removeAll(old);
        p_graph.add(p_statement);
        return true;
    }

    /** The nodes that P/()/C statements made. */
    private static Set<String> nodes(Set<XdiStatement> p_graph) {
        Set<String> nodes = new HashSet<String>();
        for (XdiStatement s : p_graph) {
            String node = made(s);
            if (node != null) {
                nodes.add(node);
            }
        }
        return nodes;
    }

    /** The node P+C made by a statement P/()/C (the root () with C makes C), else null. */
    private static String made(XdiStatement p_statement) {
        if (!p_statement.getPredicate().asString().equals("()")) {
            return null;
        }
        String parent = p_statement.getSubject().asString();
        return (parent.equals("()") ? "" : parent) + p_statement.getObject().asString();
    }

    /** True when the subject is the node or lies under it (XRI prefix); everything lies under the root (). */
    private static boolean under(String p_subject, String p_node) {
        return p_node.equals("()") || p_subject.startsWith(p_node);
    }

    /** The text inside the outer parentheses of "(...)". */
    private static String inner(String p_term) {
        return p_term.substring(1, p_term.length() - 1);
    }

    private static List<XdiStatement> error(String p_error) {
        return statement("$false/$error/" + p_error);
    }

    private static List<XdiStatement> statement(String p_statement) {
        List<XdiStatement> result = new ArrayList<XdiStatement>();
        result.add(XdiStatementImpl.valueOf(p_statement));
        return result;
    }

    private static String toJson(List<XdiStatement> p_statements) {
        JSONObject json = new JSONObject();
        for (XdiStatement s : p_statements) {
            String key = s.getSubject().asString() + "/" + s.getPredicate().asString();
            JSONArray objects = (JSONArray) json.get(key);
            if (objects == null) {
                objects = new JSONArray();
                json.put(key, objects);
            }
            objects.add(s.getObject().asString());
        }
        return json.toJSONString();
    }

    // HTTP

    private static String body(HttpExchange p_exchange) throws IOException {
        return IOUtils.toString(p_exchange.getRequestBody(), StandardCharsets.UTF_8);
    }

    private static Object parse(String p_json) throws IOException {
        try {
            return new JSONParser().parse(p_json);
        } catch (ParseException e) {
            throw new IOException(e);
        }
    }

    private static void answer(HttpExchange p_exchange, int p_status, String p_json) throws IOException {
        byte[] bytes = p_json.getBytes(StandardCharsets.UTF_8);
        p_exchange.getResponseHeaders().set("Content-Type", "application/json");
        p_exchange.sendResponseHeaders(p_status, bytes.length);
        OutputStream out = p_exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}

/*
 * Base class of the XDI checks, whose runner must call the four setters before TestNG runs setup,
 * since setup, send and trace read those fields. Access tokens live in SharedData and are fetched
 * only when missing, so checks given the same SharedData reuse them. All traffic goes through
 * send, which posts the request as a JSON map and turns the JSON answer back into statements.
 * trace and traceInfo write to the Test copy made by setTest as well as to log4j.
 */
package org.daltaren.testtool.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.daltaren.graphmodel.api.graph.XdiStatement;
import org.daltaren.graphmodel.api.operation.Operation;
import org.daltaren.graphmodel.common.Utils;
import org.daltaren.graphmodel.impl.XdiStatementImpl;
import org.daltaren.graphmodel.impl.operation.GetOperationImpl;
import org.daltaren.graphmodel.usage.RequestGenerator;
import org.daltaren.oxauth.client.TokenClient;
import org.daltaren.oxauth.client.TokenResponse;
import org.daltaren.testtool.shared.RunConf;
import org.daltaren.testtool.shared.Test;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;

/**
 * Base of every XDI check: before the class the check's graph() is written into the owner's graph,
 * after the class its root nodes are deleted again.
 */
public abstract class Base {

    private static final Logger LOGGER = Logger.getLogger(Base.class);

    /**
     * Set only through the setters below; nothing here checks them for null.
     */
    private Long m_runId;
    private RunConf m_runConf;
    private SharedData m_sharedData;
    private Test m_test;

    /**
     * The statements the check needs in the owner's graph, or null for none.
     */
    public abstract List<String> graph();

    @BeforeClass
    public void setup() throws IOException, ParseException {
        // A token is fetched only while SharedData holds none; on failure obtainToken fails the
        // setup instead of storing null, so each later check class tries again.
        if (m_sharedData.getOpenIdOwnerToken() == null) {
            m_sharedData.setOpenIdOwnerToken(obtainToken(m_runConf.getOpenIdOwnerUsername(), m_runConf.getOpenIdOwnerPassword()));
        }
        if (m_sharedData.getOpenIdTest1Token() == null) {
            m_sharedData.setOpenIdTest1Token(obtainToken(m_runConf.getOpenIdTest1Username(), m_runConf.getOpenIdTest1Password()));
        }
        // Deletes what an earlier run may have left under these root nodes before adding, so the
        // graph holds what graph() lists.
        deleteRootNodes();
        List<String> graph = graph();
        if (graph != null) {
            for (String statement : graph) {
                List<XdiStatement> response = sendAsOwner(Utils.asAddOp(statement));
                // Any $false subject in the answer fails setup, and TestNG then skips the test
                // methods of this class.
                Assert.assertFalse(AUtils.hasSubject(response, "$false"), "Failed to $add " + statement + ", response: " + response);
            }
        }
    }

    /**
     * alwaysRun makes the cleanup happen even when setup failed part way.
     */
    @AfterClass(alwaysRun = true)
    public void tearDown() throws IOException, ParseException {
        deleteRootNodes();
    }

    /**
     * Uses the resource owner password grant with the scope, client id and secret from the
     * RunConf. A null response or token is traced into the test log and then fails the setup.
     */
    private String obtainToken(String p_username, String p_password) {
        TokenClient tokenClient = new TokenClient(m_runConf.getOpenIdTokenUrl());
        TokenResponse response = tokenClient.execResourceOwnerPasswordCredentialsGrant(p_username, p_password,
                m_runConf.getOpenIdScope(), m_runConf.getOpenIdClientId(), m_runConf.getOpenIdClientSecret());
        String token = response != null ? response.getAccessToken() : null;
        if (token == null) {
            trace("Failed to get access token for " + p_username);
            Assert.fail("Failed to get access token for " + p_username);
        }
        return token;
    }

    /**
     * Only statements beginning with "()/()/" name a root node; the rest is the $del target, e.g.
     * "()/()/=a" deletes "=a". Answers are not checked, so a failed delete goes unnoticed.
     */
    private void deleteRootNodes() throws IOException, ParseException {
        List<String> graph = graph();
        if (graph != null) {
            for (String statement : graph) {
                if (statement.startsWith("()/()/")) {
                    sendAsOwner(Utils.asDelOp(statement.substring("()/()/".length())));
                }
            }
        }
    }

    /**
     * The first %s gets the graph id and the second the test1 sender inum: "%s/+friend/%s" with
     * "@!1" and "@!2" gives "@!1/+friend/@!2". A pattern with more placeholders than these two
     * values throws.
     */
    public String format(String p_pattern) {
        return String.format(p_pattern, m_runConf.getGraphId(), m_runConf.getTest1SenderInum());
    }

    public List<String> format(List<String> p_patterns) {
        List<String> result = new ArrayList<String>();
        for (String pattern : p_patterns) {
            result.add(format(pattern));
        }
        return result;
    }

    /**
     * Owner requests use the graph id as both sender and target, with no link contract.
     */
    public List<XdiStatement> createOwnerRequest(Operation... p_operations) {
        return RequestGenerator.createRequest(m_runConf.getGraphId(), m_runConf.getGraphId(), null,
                m_sharedData.getOpenIdOwnerToken(), p_operations);
    }

    public List<XdiStatement> sendAsOwner(Operation... p_operations) throws IOException, ParseException {
        return send(createOwnerRequest(p_operations));
    }

    public List<XdiStatement> sendGetAsOwner(String p_node, String p_filterExpression) throws IOException, ParseException {
        return sendAsOwner(new GetOperationImpl(p_filterExpression, p_node));
    }

    /**
     * The test1 sender addresses the owner's graph, so access depends on p_linkContract and the
     * test1 token.
     */
    public List<XdiStatement> sendAsTest1(String p_linkContract, Operation... p_operations) throws IOException, ParseException {
        return send(RequestGenerator.createRequest(m_runConf.getTest1SenderInum(), m_runConf.getGraphId(), p_linkContract,
                m_sharedData.getOpenIdTest1Token(), p_operations));
    }

    /**
     * Statements sharing subject and predicate are grouped under one key: "=a/+b/=c" and
     * "=a/+b/=d" become {"=a/+b":["=c","=d"]}. The answer is read the same way back, key plus "/"
     * plus each array element.
     */
    public List<XdiStatement> send(List<XdiStatement> p_request) throws IOException, ParseException {
        JSONObject request = new JSONObject();
        for (XdiStatement s : p_request) {
            String key = s.getSubject().asString() + "/" + s.getPredicate().asString();
            JSONArray objects = (JSONArray) request.get(key);
            if (objects == null) {
                objects = new JSONArray();
                request.put(key, objects);
            }
            objects.add(s.getObject().asString());
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(m_runConf.getServerEndpoint()).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        try {
            out.write(request.toJSONString().getBytes("UTF-8"));
        } finally {
            IOUtils.closeQuietly(out);
        }
        // For an error status HttpURLConnection throws IOException here, so such answers never
        // reach the parser.
        InputStream in = connection.getInputStream();
        String answer;
        try {
            answer = IOUtils.toString(in, "UTF-8");
        } finally {
            IOUtils.closeQuietly(in);
        }

        // The answer must be a JSON object whose values are arrays, otherwise the casts throw
        // ClassCastException.
        JSONObject json = (JSONObject) new JSONParser().parse(answer);
        List<XdiStatement> response = new ArrayList<XdiStatement>();
        for (Object key : json.keySet()) {
            for (Object object : (JSONArray) json.get(key)) {
                response.add(XdiStatementImpl.valueOf(key + "/" + object));
            }
        }
        return response;
    }

    /**
     * Compares sets, so order and duplicates are ignored, but any extra or missing statement
     * fails.
     */
    public void assertResponse(List<XdiStatement> p_response, String... p_expected) {
        Assert.assertEquals(AUtils.asStrings(p_response), new HashSet<String>(Arrays.asList(p_expected)), "Response does not hold exactly the expected statements");
    }

    /**
     * Goes to this check's Test copy, which the run reads its logs from, and to log4j at trace
     * level; traceInfo logs at info.
     */
    public void trace(String p_log) {
        m_test.getLogs().add(p_log);
        LOGGER.trace(p_log);
    }

    public void traceInfo(String p_log) {
        m_test.getLogs().add(p_log);
        LOGGER.info(p_log);
    }

    public Long getRunId() {
        return m_runId;
    }

    public void setRunId(Long p_runId) {
        m_runId = p_runId;
    }

    public RunConf getRunConf() {
        return m_runConf;
    }

    public void setRunConf(RunConf p_runConf) {
        m_runConf = p_runConf;
    }

    public SharedData getSharedData() {
        return m_sharedData;
    }

    public void setSharedData(SharedData p_sharedData) {
        m_sharedData = p_sharedData;
    }

    public Test getTest() {
        return m_test;
    }

    /**
     * Keeps an own copy (with empty logs), so that the loader's list is never changed by a run.
     */
    public void setTest(Test p_test) {
        // Only name, description and class are carried over; every other field keeps the Test
        // constructor's default.
        Test test = new Test(p_test.getName());
        test.setDesc(p_test.getDesc());
        test.setClazz(p_test.getClazz());
        m_test = test;
    }
}

/*
 * Starts a local HTTP server, reads every init-param of the webapp's web.xml into m_params and
 * builds one ServiceImpl through proxy servlet objects that all tests share. conf() registers a
 * new client on each call, and check fills in graph id and sender inum before a run. Run tests
 * poll with await until every check in the list has left STARTED.
 */
package org.daltaren.testtool.server;

import static org.testng.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.daltaren.graphmodel.api.graph.XdiStatement;
import org.daltaren.graphmodel.impl.XdiStatementImpl;
import org.daltaren.testtool.server.test.negative.GetNonExistentNode;
import org.daltaren.testtool.shared.RunConf;
import org.daltaren.testtool.shared.Status;
import org.daltaren.testtool.shared.Test;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpServer;

/**
 * ServiceImpl as the servlet container creates it (the webapp's web.xml, tests list and conf file),
 * against the stand-in servers started on a free port.
 */
public class ServiceImplTest {

    /**
     * Absolute, because the proxy context hands this path to the service as the real path.
     */
    private static final String WEBAPP = new File("src/main/webapp").getAbsolutePath();
    private static final String ALICE = "@!1111!0000!d4e7";
    private static final String BOB = "@!1111!0000!9711";

    private final Map<String, String> m_params = new HashMap<String, String>();
    private HttpServer m_stubs;
    private String m_url;
    private ServiceImpl m_service;

    @BeforeClass
    public void setUp() throws Exception {
        m_stubs = stubs.StandInServers.start(0);
        // Built from the port the started server reports, so every RunConf below points at it.
        m_url = "http://127.0.0.1:" + m_stubs.getAddress().getPort();
        NodeList params = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(WEBAPP, "WEB-INF/web.xml")).getElementsByTagName("init-param");
        for (int i = 0; i < params.getLength(); i++) {
            Element param = (Element) params.item(i);
            // text takes the first matching child and trims it, so whitespace around names and
            // values in web.xml is ignored.
            m_params.put(text(param, "param-name"), text(param, "param-value"));
        }
        m_service = service();
    }

    @AfterClass(alwaysRun = true)
    public void stop() {
        m_stubs.stop(0);
    }

    private static String text(Element p_element, String p_tag) {
        return p_element.getElementsByTagName(p_tag).item(0).getTextContent().trim();
    }

    private ServiceImpl service() throws Exception {
        final ServletContext context = (ServletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {ServletContext.class}, (p, m, a) -> m.getName().equals("getRealPath") ? WEBAPP : null);
        ServletConfig config = (ServletConfig) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {ServletConfig.class}, (p, m, a) -> m.getName().equals("getServletContext") ? context
                        : m.getName().equals("getInitParameter") ? m_params.get(a[0]) : null);
        ServiceImpl service = new ServiceImpl();
        service.init(config);
        return service;
    }

    /** A conf for the stand-ins, with a newly registered client. */
    private RunConf conf() {
        RunConf conf = new RunConf();
        conf.setServerEndpoint(m_url + "/ox");
        conf.setOpenIdBaseUrl(m_url + "/oxauth");
        conf.setOpenIdScope("openid");
        conf.setOpenIdOwnerUsername("alice");
        conf.setOpenIdOwnerPassword("secret");
        conf.setOpenIdTest1Username("bob");
        conf.setOpenIdTest1Password("secret");
        conf.setHostUrl("http://127.0.0.1:8080/");
        return m_service.registerClient(conf);
    }

    /** Polls the run's status until each check has a final status. */
    private List<Test> await(long p_runId) throws InterruptedException {
        List<Test> all = m_service.getTestList();
        // Gives up after 120 seconds, checking every 300 ms.
        long end = System.currentTimeMillis() + 120000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(300);
            List<Test> status = m_service.getStatus(p_runId, all);
            int done = 0;
            for (Test t : status) {
                // Any status but STARTED counts as final, so SUCCEEDED, FAILED and SKIPPED all end
                // the wait.
                done += t.getStatus() == Status.STARTED ? 0 : 1;
            }
            if (done == all.size()) {
                return status;
            }
        }
        throw new AssertionError("Run " + p_runId + " did not end in time");
    }

    private static Test find(List<Test> p_status, Class<?> p_clazz) {
        for (Test t : p_status) {
            if (t.getClazz().equals(p_clazz.getName())) {
                return t;
            }
        }
        return null;
    }

    @org.testng.annotations.Test
    public void openingTheApp() throws Exception {
        List<Test> tests = m_service.getTestList();
        assertEquals(tests.size(), 78);
        for (Test t : tests) {
            // Class.forName throws if a listed class is missing; each must also extend Base.
            assertTrue(Base.class.isAssignableFrom(Class.forName(t.getClazz())), t.getClazz());
        }
        Properties conf = new Properties();
        // The path is WEBAPP followed directly by the confLocation value; no separator is added
        // between them.
        conf.load(new FileInputStream(WEBAPP + m_params.get("confLocation")));
        assertEquals(m_service.getConf().getPollServerPeriodInMilis(), Integer.parseInt(conf.getProperty("poll.server.period.milliseconds")));
        // Saved so the finally block puts it back, as "false" when it was unset.
        String testMode = System.getProperty("testMode", "false");
        try {
            System.setProperty("testMode", "false");
            // A new service is built after each setting, so the flag is checked on a service
            // created after the property changed.
            assertFalse(service().getConf().isInTestMode());
            System.setProperty("testMode", "true");
            assertTrue(service().getConf().isInTestMode());
        } finally {
            System.setProperty("testMode", testMode);
        }
    }

    @org.testng.annotations.Test
    public void registeringAClient() {
        RunConf conf = conf();
        assertNotNull(conf.getOpenIdClientId());
        assertNotNull(conf.getOpenIdClientSecret());
        assertEquals(m_service.check(conf, RunConf.CheckType.TEST1).getTest1SenderInum(), BOB);

        // With an empty host URL, registration must give no client id.
        conf.setHostUrl("");
        assertNull(m_service.registerClient(conf).getOpenIdClientId());
    }

    @org.testng.annotations.Test
    public void checkingCredentials() {
        assertEquals(m_service.check(conf(), RunConf.CheckType.OWNER).getGraphId(), ALICE);

        RunConf wrong = conf();
        wrong.setOpenIdOwnerPassword("wrong");
        // A wrong owner password leaves the graph id empty; isValid is then asked of the conf
        // passed in, not of the one check returned.
        assertTrue(RunConf.isEmpty(m_service.check(wrong, RunConf.CheckType.OWNER).getGraphId()));
        assertFalse(wrong.isValid(RunConf.CheckType.OWNER));

        RunConf all = m_service.check(conf(), RunConf.CheckType.ALL);
        assertEquals(all.getGraphId(), ALICE);
        assertEquals(all.getTest1SenderInum(), BOB);
    }

    @org.testng.annotations.Test
    public void runningTheChecks() throws Exception {
        // check with ALL fills both graph id and test1 sender inum before the run starts.
        long runId = m_service.run(m_service.check(conf(), RunConf.CheckType.ALL));
        List<Test> status = await(runId);
        assertEquals(find(status, GetNonExistentNode.class).getStatus(), Status.SUCCEEDED);

        Test denied = find(status, org.daltaren.testtool.server.test.lc.GetDenyDirect.class);
        assertEquals(denied.getStatus(), Status.FAILED);
        // Exactly one copy of the trace line and of the assertRequestForbidden message shows that
        // each is logged once per check.
        assertEquals(Collections.frequency(denied.getLogs(), "Try to $get node with direct deny LC..."), 1);
        int messages = 0;
        for (String log : denied.getLogs()) {
            messages += log.contains("Statement $false/$error/$request$forbidden is missing in response") ? 1 : 0;
        }
        assertEquals(messages, 1);

        m_service.invalidate(runId);
        // After invalidate the run's status list is empty.
        assertTrue(m_service.getStatus(runId, m_service.getTestList()).isEmpty());
    }

    @org.testng.annotations.Test
    public void failedSetupSkipsTheChecks() throws Exception {
        RunConf conf = m_service.check(conf(), RunConf.CheckType.ALL);
        // Changed after check, so only the test1 token request in Base.setup fails. Each check
        // class's setup fails in turn, because the token stays null, and TestNG skips its methods.
        conf.setOpenIdTest1Password("wrong");
        for (Test t : await(m_service.run(conf))) {
            assertEquals(t.getStatus(), Status.SKIPPED, t.getClazz());
        }
    }

    @org.testng.annotations.Test
    public void assertions() {
        List<XdiStatement> response = Arrays.<XdiStatement>asList(XdiStatementImpl.valueOf("=a/()/+b"), XdiStatementImpl.valueOf("=a/()/+c"));
        List<String> graph = Arrays.asList("=a/()/+b", "=a/()/+c");
        AUtils.assertStatements(response, "=a/()/+b");
        // assertResponse needs exactly the expected set, so the unlisted "=a/()/+c" makes it
        // throw. GetNonExistentNode serves only as a Base here, since this path reads no RunConf.
        assertThrows(AssertionError.class, () -> new GetNonExistentNode().assertResponse(response, "=a/()/+b"));
        AUtils.assertOnlyStatementsFromGraphStartsWith(response, graph, "=a/()/");
        // "=a/()/+c" does not start with this prefix.
        assertThrows(AssertionError.class, () -> AUtils.assertOnlyStatementsFromGraphStartsWith(response, graph, "=a/()/+b"));
        // An empty response fails even though no statement breaks the rule.
        assertThrows(AssertionError.class, () -> AUtils.assertOnlyStatementsFromGraphStartsWith(new ArrayList<XdiStatement>(), graph, "=a"));
    }
}

/*
 * Serves the browser client over GWT RPC: it loads configuration when the servlet starts, then
 * hands test runs, status polling and invalidation to one static Executor. Start-up order matters:
 * log4j first, then the properties into Conf, then JaxbLoader from the tests XML, and last
 * EXECUTOR.init, which reads JaxbLoader's test list. The check and registerClient methods call
 * OpenID token and registration endpoints and write the values they get back into the RunConf
 * returned to the client.
 */
package org.daltaren.testtool.server;

import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.codehaus.jettison.json.JSONException;
import org.daltaren.oxauth.client.RegisterClient;
import org.daltaren.oxauth.client.RegisterResponse;
import org.daltaren.oxauth.client.TokenClient;
import org.daltaren.oxauth.client.TokenResponse;
import org.daltaren.oxauth.client.model.register.ApplicationType;
import org.daltaren.oxauth.client.model.register.RegistrationType;
import org.daltaren.oxauth.client.model.token.JwtToken;
import org.daltaren.testtool.client.Service;
import org.daltaren.testtool.server.jaxb.JaxbLoader;
import org.daltaren.testtool.shared.Conf;
import org.daltaren.testtool.shared.RunConf;
import org.daltaren.testtool.shared.Test;

@RemoteServiceRelativePath("oxtesttool")
public class ServiceImpl extends RemoteServiceServlet implements Service {

    private static final Logger LOGGER = Logger.getLogger(ServiceImpl.class);
    /**
     * Static, so every servlet instance shares one run map and one run-id counter.
     */
    private static final Executor EXECUTOR = new Executor();
    private final Conf m_conf = new Conf();

    @Override
    public void init(ServletConfig p_config) throws ServletException {
        super.init(p_config);
        ServletContext servletContext = p_config.getServletContext();
        // Each location init parameter is appended straight to this path, so it is given relative
        // to the webapp root.
        String path = servletContext.getRealPath("/");
        PropertyConfigurator.configure(path + p_config.getInitParameter("log4jLocation"));
        initConf(path + p_config.getInitParameter("confLocation"));
        JaxbLoader.create(path + p_config.getInitParameter("testsXmlLocation"));
        // Must follow JaxbLoader.create, since Executor.init reads the test list from it.
        EXECUTOR.init();
    }

    /**
     * When the file is absent, m_conf keeps its defaults, including test mode.
     */
    private void initConf(String p_pathToConf) {
        File file = new File(p_pathToConf);
        Properties properties = new Properties();
        if (file.exists()) {
            FileInputStream inStream = null;
            try {
                // Server properties
                inStream = new FileInputStream(file);
                properties.load(inStream);
                int pollServerPeriod = AUtils.parseSilently(properties.getProperty("poll.server.period.milliseconds"));
                m_conf.setPollServerPeriodInMilis(pollServerPeriod);
                m_conf.setInTestMode(AUtils.isTestMode());
            } catch (IOException e) {
                LOGGER.error(e.getMessage(), e);
            } finally {
                // closeQuietly also copes with a null stream when opening the file failed.
                IOUtils.closeQuietly(inStream);
            }
        }
    }

    @Override
    public void trace(String p_log) {
        LOGGER.trace(p_log);
    }

    @Override
    public List<Test> getTestList() {
        // Gives an empty list until JaxbLoader has been created.
        if (JaxbLoader.getInstance() != null) {
            return JaxbLoader.getInstance().getTestList();
        }
        return Collections.emptyList();
    }

    @Override
    public Long run(RunConf p_conf) {
        try {
            return EXECUTOR.run(p_conf);
        } catch (Exception e) {
            LOGGER.trace(e.getMessage(), e);
            // Wrapping makes failures reach the RPC caller, for example a run requested after init
            // failed to load a test class.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void invalidate(long p_runId) {
        // After this call, statuses for the run are neither stored nor returned.
        EXECUTOR.remove(p_runId);
    }

    @Override
    public RunConf check(RunConf p_conf, RunConf.CheckType p_type) {
        switch (p_type) {
            case OWNER:
                checkOwner(p_conf);
                break;
            case TEST1:
                checkTest1(p_conf);
                break;
            case ALL:
                checkOwner(p_conf);
                checkTest1(p_conf);
                break;
            default:
                break;
        }
        return p_conf;
    }

    private void checkOwner(RunConf p_conf) {
        // Uses the resource owner password grant; when the response has a non-blank id token, its
        // inum claim becomes the graph id. A token that fails to parse is only traced and the
        // graph id stays unchanged.
        TokenClient tokenClient = new TokenClient(p_conf.getOpenIdTokenUrl());
        TokenResponse response = tokenClient.execResourceOwnerPasswordCredentialsGrant(p_conf.getOpenIdOwnerUsername(),
                p_conf.getOpenIdOwnerPassword(), p_conf.getOpenIdScope(), p_conf.getOpenIdClientId(), p_conf.getOpenIdClientSecret());
        if (response != null && StringUtils.isNotBlank(response.getIdToken())) {
            try {
                JwtToken jwtToken = new JwtToken(response.getIdToken());
                p_conf.setGraphId(jwtToken.getOxInum());
            } catch (JSONException e) {
                LOGGER.trace(e.getMessage(), e);
            }
        }
    }

    private void checkTest1(RunConf p_conf) {
        // Same flow as checkOwner, but with the test1 credentials, storing the result as the
        // sender inum.
        TokenClient tokenClient = new TokenClient(p_conf.getOpenIdTokenUrl());
        TokenResponse response = tokenClient.execResourceOwnerPasswordCredentialsGrant(p_conf.getOpenIdTest1Username(),
                p_conf.getOpenIdTest1Password(), p_conf.getOpenIdScope(), p_conf.getOpenIdClientId(), p_conf.getOpenIdClientSecret());
        if (response != null && StringUtils.isNotBlank(response.getIdToken())) {
            try {
                JwtToken jwtToken = new JwtToken(response.getIdToken());
                p_conf.setTest1SenderInum(jwtToken.getOxInum());
            } catch (JSONException e) {
                LOGGER.trace(e.getMessage(), e);
            }
        }
    }

    @Override
    public List<Test> getStatus(long p_runId, List<Test> p_testList) {
        List<Test> list = EXECUTOR.getStatus(p_runId);
        if (list == null || list.isEmpty()) {
            return new ArrayList<Test>();
        } else {
            // retainAll keeps only entries equal to tests in the client's list, so the client gets
            // statuses just for the tests it asked about.
            list.retainAll(p_testList);
            LOGGER.trace("Get status list, runId: " + p_runId + " statusList: " + list);
            return list;
        }
    }

    @Override
    public Conf getConf() {
        // Returns the shared instance filled in at init.
        return m_conf;
    }

    @Override
    public RunConf registerClient(RunConf p_runConf) {
        RegisterClient registerClient = new RegisterClient(p_runConf.getOpenIdRegistrationUrl());
        // Registers a web client with the host URL; a null response leaves the client id and
        // secret unchanged.
        RegisterResponse response = registerClient.execRegister(RegistrationType.CLIENT_ASSOCIATE, ApplicationType.WEB, "oxTestTool", p_runConf.getHostUrl());
        if (response != null) {
            p_runConf.setOpenIdClientId(response.getClientId());
            p_runConf.setOpenIdClientSecret(response.getClientSecret());
        }
        return p_runConf;
    }
}

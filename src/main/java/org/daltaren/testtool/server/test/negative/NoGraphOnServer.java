/*
 * A TestNG negative test: it builds a normal owner get request for =abc, rewrites the object of
 * every $() statement so the configured graph id becomes =!0000, sends it, and checks for
 * $false/$error/$graph$not$found.
 */
package org.daltaren.testtool.server.test.negative;

import java.util.ArrayList;
import java.util.List;

import org.testng.annotations.Test;
import org.daltaren.graphmodel.api.graph.XdiStatement;
import org.daltaren.graphmodel.common.Utils;
import org.daltaren.graphmodel.impl.XdiStatementImpl;
import org.daltaren.testtool.server.AUtils;
import org.daltaren.testtool.server.Base;

public class NoGraphOnServer extends Base {

    @Test
    public void test() throws Exception {
        traceInfo("Send request with graphId (=!0000) that does not exist.");
        List<XdiStatement> request = createOwnerRequest(Utils.asGetOp("=abc"));

        // Iterating over request while editing the copy avoids a ConcurrentModificationException;
        // each rewritten statement is appended at the end, so statement order changes.
        List<XdiStatement> toSend = new ArrayList<XdiStatement>(request);
        for(XdiStatement s : request) {
            if(s.getPredicate().asString().equals("$()")) {
                toSend.remove(s);
                String object = s.getObject().asString().replace(getRunConf().getGraphId(), "=!0000");
                toSend.add(XdiStatementImpl.valueOf(s.getSubject().asString(), s.getPredicate().asString(), object));
            }
        }

        List<XdiStatement> response = send(toSend);
        AUtils.assertStatements(response, "$false/$error/$graph$not$found");
    }

    @Override
    public List<String> graph() {
        return null;
    }
}

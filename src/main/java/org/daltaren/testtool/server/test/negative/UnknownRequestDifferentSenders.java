/*
 * A TestNG negative test: in an owner get request for =abc it rewrites the $get statement,
 * replacing the configured graph id with the test1 sender inum wherever it occurs, so that
 * statement's sender differs from the rest; the reply is checked against
 * $false/$error/$request$unknown.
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

public class UnknownRequestDifferentSenders extends Base {

    @Test
    public void test() throws Exception{
        traceInfo("Send request with different senders.");
        traceInfo("Each statement must have owner sender: " + getRunConf().getGraphId() +
                " but operation statement have sender: " + getRunConf().getTest1SenderInum());

        List<XdiStatement> request = createOwnerRequest(Utils.asGetOp("=abc"));

        List<XdiStatement> toSend = new ArrayList<XdiStatement>(request);
        // Looping over the original while changing the copy avoids a
        // ConcurrentModificationException; the whole statement string is rewritten, reparsed with
        // valueOf and appended at the end.
        for(XdiStatement s : request) {
            if(s.getPredicate().asString().equals("$get")) {
                toSend.remove(s);
                toSend.add(XdiStatementImpl.valueOf(s.asString().replace(getRunConf().getGraphId(),
                        getRunConf().getTest1SenderInum())));
            }
        }

        List<XdiStatement> response = send(toSend);
        AUtils.assertStatements(response, "$false/$error/$request$unknown");
    }

    @Override
    public List<String> graph() {
        return null;
    }
}

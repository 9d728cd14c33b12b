/*
 * A TestNG negative test: it builds an owner get request for =abc, drops every statement whose
 * predicate is $get, and sends the rest, checking for $false/$error/$request$unknown.
 */
package org.daltaren.testtool.server.test.negative;

import java.util.ArrayList;
import java.util.List;

import org.testng.annotations.Test;
import org.daltaren.graphmodel.api.graph.XdiStatement;
import org.daltaren.graphmodel.common.Utils;
import org.daltaren.testtool.server.AUtils;
import org.daltaren.testtool.server.Base;

public class UnknownRequestNoOperation extends Base {

    @Test
    public void test() throws Exception {
        traceInfo("Send request without operation...");
        List<XdiStatement> request = createOwnerRequest(Utils.asGetOp("=abc"));
        List<XdiStatement> toSend = new ArrayList<XdiStatement>(request);
        // Removal happens on the copy toSend, since removing from request while iterating it would
        // throw ConcurrentModificationException; the remaining statements keep their order.
        for(XdiStatement s : request) {
            if(s.getPredicate().asString().equals("$get")) {
                toSend.remove(s);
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

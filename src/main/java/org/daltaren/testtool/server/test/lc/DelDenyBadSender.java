/*
 * Sends a $del with sender =!0000 while carrying the token issued for test1, so the server is
 * expected to reject the authentication data.
 */
package org.daltaren.testtool.server.test.lc;

import java.io.IOException;
import java.util.List;

import org.json.simple.parser.ParseException;
import org.testng.annotations.Test;
import org.daltaren.graphmodel.api.graph.XdiStatement;
import org.daltaren.graphmodel.common.Utils;
import org.daltaren.graphmodel.usage.RequestGenerator;
import org.daltaren.testtool.server.AUtils;

public class DelDenyBadSender extends BaseDelLC {
    
    @Test
    public void test() throws IOException, ParseException {
        traceInfo("Try to $del node with bad sender =!0000...");
        // The request is built by hand so the sender can differ from test1. The target, %1$s, is
        // one the link contract would otherwise allow.
        List<XdiStatement> response = send(RequestGenerator.createRequest("=!0000", getRunConf().getGraphId(),
                format("%1$s$do"), getSharedData().getOpenIdTest1Token(),
                Utils.asDelOp(format("%1$s"))));

        AUtils.assertAuthDataInvalid(response);
    }
}

/*
 * Sends an $add whose sender is =!0000 while the request still carries the token obtained for
 * test1, so the authentication data is expected to be rejected.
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

public class AddDenyBadSender extends BaseAddLC {

    @Test
    public void test() throws IOException, ParseException {
        traceInfo("Try to $add statement with bad sender (=!0000)...");
        // The request is built by hand rather than through sendAsTest1 so that a different sender
        // can be set. The graph id, link contract node and operation stay the same as in the
        // allowed case, so only the sender varies.
        List<XdiStatement> response = send(RequestGenerator.createRequest("=!0000", getRunConf().getGraphId(),
                format("%1$s$do"), getSharedData().getOpenIdTest1Token(),
                Utils.asAddOp(format("%1$s/()/+passport"))));

        AUtils.assertAuthDataInvalid(response);
    }
}

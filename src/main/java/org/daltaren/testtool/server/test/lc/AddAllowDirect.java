/*
 * Sends an $add through the link contract node %1$s$do for %1$s/()/+passport. The target lies
 * under %1$s, which the $add grant covers, and outside the denied +tel+private branch, so a true
 * statement is expected.
 */
package org.daltaren.testtool.server.test.lc;

import java.io.IOException;
import java.util.List;

import org.json.simple.parser.ParseException;
import org.testng.annotations.Test;
import org.daltaren.graphmodel.api.graph.XdiStatement;
import org.daltaren.graphmodel.common.Utils;
import org.daltaren.testtool.server.AUtils;

public class AddAllowDirect extends BaseAddLC {
    
    @Test
    public void test() throws IOException, ParseException {
        traceInfo("Try to $add statement...");
        List<XdiStatement> response = sendAsTest1(format("%1$s$do"), Utils.asAddOp(format("%1$s/()/+passport")));
        AUtils.assertTrueStatement(response);
    }
}

/*
 * Sends a $del of the node %1$s itself through %1$s$do. The contract's $del grant on %1$s covers
 * it, so a true statement is expected.
 */
package org.daltaren.testtool.server.test.lc;

import java.io.IOException;
import java.util.List;

import org.json.simple.parser.ParseException;
import org.testng.annotations.Test;
import org.daltaren.graphmodel.api.graph.XdiStatement;
import org.daltaren.graphmodel.common.Utils;
import org.daltaren.testtool.server.AUtils;

public class DelAllowDirect extends BaseDelLC {
    
    @Test
    public void test() throws IOException, ParseException {
        traceInfo("Try to $del node...");
        List<XdiStatement> response = sendAsTest1(format("%1$s$do"), Utils.asDelOp(format("%1$s")));
        AUtils.assertTrueStatement(response);
    }
}

/*
 * Sends a $del of %1$s+tel+work, a descendant of the granted %1$s that sits outside the denied
 * +tel+private branch. The grant is expected to reach it, so a true statement is expected.
 */
package org.daltaren.testtool.server.test.lc;

import java.io.IOException;
import java.util.List;

import org.json.simple.parser.ParseException;
import org.testng.annotations.Test;
import org.daltaren.graphmodel.api.graph.XdiStatement;
import org.daltaren.graphmodel.common.Utils;
import org.daltaren.testtool.server.AUtils;

public class DelAllowRecursively extends BaseDelLC {
    
    @Test
    public void test() throws IOException, ParseException {
        traceInfo("Try to $del node...");
        List<XdiStatement> response = sendAsTest1(format("%1$s$do"), Utils.asDelOp(format("%1$s+tel+work")));
        AUtils.assertTrueStatement(response);
    }
}

/*
 * Sends a $del of the literal %1$s+tel+private/!2! below the denied +tel+private node. The deny is
 * expected to extend to it, so the request should be forbidden.
 */
package org.daltaren.testtool.server.test.lc;

import java.io.IOException;
import java.util.List;

import org.json.simple.parser.ParseException;
import org.testng.annotations.Test;
import org.daltaren.graphmodel.api.graph.XdiStatement;
import org.daltaren.graphmodel.common.Utils;
import org.daltaren.testtool.server.AUtils;

public class DelDenyRecursively extends BaseDelLC {
    
    @Test
    public void test() throws IOException, ParseException {
        traceInfo("Try to $del node...");
        List<XdiStatement> response = sendAsTest1(format("%1$s$do"), Utils.asDelOp(format("%1$s+tel+private/!2!")));
        AUtils.assertRequestForbidden(response);
    }
}

/*
 * Sends an $add targeting %1$s+tel+private+s, a child of the denied %1$s+tel+private. The deny on
 * the parent is expected to cover its descendants, so the request should be forbidden.
 */
package org.daltaren.testtool.server.test.lc;

import java.io.IOException;
import java.util.List;

import org.json.simple.parser.ParseException;
import org.testng.annotations.Test;
import org.daltaren.graphmodel.api.graph.XdiStatement;
import org.daltaren.graphmodel.common.Utils;
import org.daltaren.testtool.server.AUtils;

public class AddDenyRecursively extends BaseAddLC {
    
    @Test
    public void test() throws IOException, ParseException {
        traceInfo("$add statement...");
        List<XdiStatement> response = sendAsTest1(format("%1$s$do"), Utils.asAddOp(format("%1$s+tel+private+s/()/*toAdd")));
        AUtils.assertRequestForbidden(response);
    }
}

/*
 * Checks that $mod granted on the context %1$s+tel+work reaches each literal beneath it. Two
 * separate requests change !1! from 11 to 33 and !2! from 22 to 33.
 */
package org.daltaren.testtool.server.test.lc;

import java.io.IOException;
import java.util.List;

import org.json.simple.parser.ParseException;
import org.testng.annotations.Test;
import org.daltaren.graphmodel.api.graph.XdiStatement;
import org.daltaren.graphmodel.common.Utils;
import org.daltaren.testtool.server.AUtils;

public class ModAllowRecursively extends BaseModLC {
    
    @Test
    public void test() throws IOException, ParseException {
        traceInfo("Try to $mod 2 literal statements...");
        List<XdiStatement> response1 = sendAsTest1(format("%1$s$do"), Utils.asModOp(format("%1$s+tel+work/!1!/(data:,33)")));
        AUtils.assertTrueStatement(response1);
        
        // Each response is asserted on its own, so a failure shows which of the two literals was
        // refused.
        List<XdiStatement> response2 = sendAsTest1(format("%1$s$do"), Utils.asModOp(format("%1$s+tel+work/!2!/(data:,33)")));
        AUtils.assertTrueStatement(response2);
    }
}

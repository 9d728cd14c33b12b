/*
 * Sends an $add under %1$s+tel through the link contract node %1$s$do. %1$s+tel is a descendant of
 * the granted %1$s and is not under +tel+private, so the grant reaches it and a true statement is
 * expected.
 */
package org.daltaren.testtool.server.test.lc;

import java.io.IOException;
import java.util.List;

import org.json.simple.parser.ParseException;
import org.testng.annotations.Test;
import org.daltaren.graphmodel.api.graph.XdiStatement;
import org.daltaren.graphmodel.common.Utils;
import org.daltaren.testtool.server.AUtils;

public class AddAllowRecursively extends BaseAddLC {
    
    @Test
    public void test() throws IOException, ParseException {
        traceInfo("$add statement...");
        List<XdiStatement> response = sendAsTest1(format("%1$s$do"), Utils.asAddOp(format("%1$s+tel/()/*toAdd")));
        AUtils.assertTrueStatement(response);
    }
}

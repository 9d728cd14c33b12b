/*
 * A TestNG negative test: as owner it sends an add operation for the statement sdf/sdf/sdf and
 * hands the response to AUtils.assertFalseStatement.
 */
package org.daltaren.testtool.server.test.negative;

import java.util.Arrays;
import java.util.List;

import org.testng.annotations.Test;
import org.daltaren.graphmodel.api.graph.XdiStatement;
import org.daltaren.graphmodel.common.Utils;
import org.daltaren.testtool.server.AUtils;
import org.daltaren.testtool.server.Base;

public class AddStatementToNonExistentNode extends Base {

    @Test
    public void test() throws Exception {
        traceInfo("$add statement to non existent node...");
        List<XdiStatement> response = sendAsOwner(Utils.asAddOp("sdf/sdf/sdf"));
        AUtils.assertFalseStatement(response);
    }

    @Override
    public List<String> graph() {
        // Nothing here mentions sdf, so the add targets a node missing from these statements.
        return Arrays.asList("()/()/=abc", "=abc/()/!1");
    }
}

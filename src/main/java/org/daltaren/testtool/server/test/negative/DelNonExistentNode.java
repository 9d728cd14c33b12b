/*
 * A TestNG negative test: as owner it sends a delete operation for node sdf and hands the response
 * to AUtils.assertFalseStatement.
 */
package org.daltaren.testtool.server.test.negative;

import java.util.Arrays;
import java.util.List;

import org.testng.annotations.Test;
import org.daltaren.graphmodel.api.graph.XdiStatement;
import org.daltaren.graphmodel.common.Utils;
import org.daltaren.testtool.server.AUtils;
import org.daltaren.testtool.server.Base;

public class DelNonExistentNode extends Base {

    @Test
    public void test() throws Exception {
        traceInfo("$del non existent node...");
        List<XdiStatement> response = sendAsOwner(Utils.asDelOp("sdf"));
        AUtils.assertFalseStatement(response);
    }

    @Override
    public List<String> graph() {
        // These statements mention only =abc and !1, so the node sdf is absent.
        return Arrays.asList("()/()/=abc", "=abc/()/!1");
    }
}

/*
 * A TestNG negative test: as owner it sends a modify operation for a statement with subject sdf
 * and object (data:,sdf), and hands the response to AUtils.assertFalseStatement.
 */
package org.daltaren.testtool.server.test.negative;

import java.util.Arrays;
import java.util.List;

import org.testng.annotations.Test;
import org.daltaren.graphmodel.api.graph.XdiStatement;
import org.daltaren.graphmodel.common.Utils;
import org.daltaren.testtool.server.AUtils;
import org.daltaren.testtool.server.Base;

public class ModNonExistentNode extends Base {

    @Test
    public void test() throws Exception {
        traceInfo("$mod non existent node...");
        // Neither sdf nor sdf! occurs in graph(), so the modify refers to nodes absent there.
        List<XdiStatement> response = sendAsOwner(
                Utils.asModOp("sdf/sdf!/(data:,sdf)"));
        AUtils.assertFalseStatement(response);
    }

    @Override
    public List<String> graph() {
        return Arrays.asList("()/()/=abc", "=abc/()/!1");
    }
}

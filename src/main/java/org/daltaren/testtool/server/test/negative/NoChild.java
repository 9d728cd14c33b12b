/*
 * A TestNG negative test: graph() holds only ()/()/=abc, and an owner get on =abc is checked
 * against $false/$error/$node$does$not$have$child$or$response$is$empty.
 */
package org.daltaren.testtool.server.test.negative;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.json.simple.parser.ParseException;
import org.testng.annotations.Test;
import org.daltaren.graphmodel.api.graph.XdiStatement;
import org.daltaren.graphmodel.common.Utils;
import org.daltaren.testtool.server.AUtils;
import org.daltaren.testtool.server.Base;

public class NoChild extends Base {

    @Test
    public void test() throws IOException, ParseException {
        traceInfo("$get node without child...");
        List<XdiStatement> response = sendAsOwner(Utils.asGetOp("=abc"));
        AUtils.assertStatements(response, "$false/$error/$node$does$not$have$child$or$response$is$empty");
    }

    @Override
    public List<String> graph() {
        // Unlike the sibling tests, no statement here has =abc as its subject.
        return Arrays.asList("()/()/=abc");
    }
}

/*
 * A TestNG negative test: one owner request carries two operations on =abc, a get and then a
 * delete, and the response is checked against the statement $false/$error/$multiple$operations.
 */
package org.daltaren.testtool.server.test.negative;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.simple.parser.ParseException;
import org.testng.annotations.Test;
import org.daltaren.graphmodel.api.graph.XdiStatement;
import org.daltaren.graphmodel.api.operation.Operation;
import org.daltaren.graphmodel.common.Utils;
import org.daltaren.testtool.server.AUtils;
import org.daltaren.testtool.server.Base;

public class MultipleOperations extends Base {

    @Test
    public void test() throws IOException, ParseException {
        traceInfo("Send request with multiple operations...");
        // Both operations go into one list, the get first and the delete second.
        List<Operation> opList = new ArrayList<Operation>();
        opList.addAll(Arrays.asList(Utils.asGetOp("=abc")));
        opList.addAll(Arrays.asList(Utils.asDelOp("=abc")));
        // Turning the list into an array lets sendAsOwner send both operations in a single
        // request.
        List<XdiStatement> response = sendAsOwner(opList.toArray(new Operation[opList.size()]));
        // =abc does exist in graph(), so this test does not depend on a missing node.
        AUtils.assertStatements(response, "$false/$error/$multiple$operations");
    }

    @Override
    public List<String> graph() {
        return Arrays.asList("()/()/=abc", "=abc/()/!1");
    }
}

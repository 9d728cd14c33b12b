/*
 * Negative twin of JsEval_senderInGraph: the graph is identical except that the condition names
 * %2$s+approvedGroup instead of %1$s+approvedGroup. graph() builds a group only under %1$s, so the
 * condition refers to a graph with no statements. test() sends the same $get of %1$s through
 * sendAsTest1 and expects assertRequestForbidden to pass.
 */
package org.daltaren.testtool.server.test.evaluation;

import static java.util.Arrays.asList;
import static org.daltaren.graphmodel.common.Utils.asGetOp;
import static org.daltaren.testtool.server.AUtils.assertRequestForbidden;

import java.io.IOException;
import java.util.List;

import org.json.simple.parser.ParseException;
import org.testng.annotations.Test;
import org.daltaren.graphmodel.api.graph.XdiStatement;
import org.daltaren.testtool.server.Base;

public class JsEval_senderInGraph_negative extends Base {

    @Override
    public List<String> graph() {
        return format(asList(
                "()/()/%1$s",
                "()/()/%2$s",
                "%1$s/()/+approvedGroup",
                "%1$s/()/$do",
                "%1$s$do/$get/%1$s",
                "%1$s$do/()/$if",
                "%1$s$do$if/()/$or",
                "%1$s$do$if$or/!1!/(data:,senderInGraph('%2$s+approvedGroup'))", // %2$s+approvedGroup is not in this graph
                "%1$s+approvedGroup/!1/%2$s",
                "%1$s+approvedGroup/*test/%2$s"
        ));
    }

    // FAIL if sender is NOT in the graph %2$s+approvedGroup 
    @Test
    public void test() throws IOException, ParseException {
        traceInfo("JS evaluation: senderInGraph('{test1Inum}+approvedGroup') => false...");
        // The target and operation match the positive test, so the condition string alone decides
        // between a granted and a refused request.
        List<XdiStatement> response = sendAsTest1(
                format("%1$s$do"),
                asGetOp(format("%1$s")));
        assertRequestForbidden(response);
    }
}

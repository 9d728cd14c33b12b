/*
 * Checks that a $get of %1$s through the %1$s$do node is refused when that node's only $if$or
 * condition is isSender('%1$s') and the request goes out through sendAsTest1. graph() supplies the
 * statements the test runs against. test() sends the request and passes the response to
 * assertRequestForbidden.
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

public class JsEval_isSender_negative extends Base {

    @Override
    public List<String> graph() {
        return format(asList(
                "()/()/%1$s",
                "()/()/%2$s",
                "%1$s/+age!/(data:,33)",
                "%1$s/()/$do",
                "%1$s$do/$get/%1$s",
                "%1$s$do/()/$if",
                "%1$s$do$if/()/$or",
                "%1$s$do$if$or/!1!/(data:,isSender('%1$s'))"
        ));
    }

    // FAIL if sender is NOT owner 
    @Test
    public void test() throws IOException, ParseException {
        traceInfo("JS evaluation: isSender('{ownerInum}') => false...");
        // The first argument addresses the %1$s$do node built in graph(), and the operation asks
        // for %1$s, the same target that node's $get statement names.
        List<XdiStatement> response = sendAsTest1(
                format("%1$s$do"),
                asGetOp(format("%1$s")));
        assertRequestForbidden(response);
    }
}

/*
 * Negative twin of JsEval_value: the stored age is still (data:,33), but the condition compares
 * value('%1$s/+age!') with '34'. test() sends the same $get of %1$s through sendAsTest1 and
 * expects assertRequestForbidden to pass.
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

public class JsEval_value_negative extends Base {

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
                "%1$s$do$if$or/!1!/(data:,value('%1$s/+age!') == '34')"
        ));
    }

    // FAIL because the stored value doesn't match
    @Test
    public void test() throws IOException, ParseException {
        traceInfo("JS evaluation: value('{ownerInum}/+age!') == '34' => false...");
        // The target and operation are the same as in JsEval_value, so the '34' literal alone
        // turns the expected result from granted to refused.
        List<XdiStatement> response = sendAsTest1(
                format("%1$s$do"),
                asGetOp(format("%1$s")));
        assertRequestForbidden(response);
    }
}

/*
 * Checks that value() in a $do condition reads a stored literal: %1$s/+age! holds (data:,33), and
 * the condition compares value('%1$s/+age!') with '33'. test() sends a $get of %1$s through
 * sendAsTest1 and checks the response against graph() with
 * assertOnlyStatementsFromGraphStartsWith.
 */
package org.daltaren.testtool.server.test.evaluation;

import static java.util.Arrays.asList;
import static org.daltaren.graphmodel.common.Utils.asGetOp;
import static org.daltaren.testtool.server.AUtils.assertOnlyStatementsFromGraphStartsWith;

import java.io.IOException;
import java.util.List;

import org.json.simple.parser.ParseException;
import org.testng.annotations.Test;
import org.daltaren.graphmodel.api.graph.XdiStatement;
import org.daltaren.testtool.server.Base;

public class JsEval_value extends Base {

    @Override
    public List<String> graph() {
        // The expected '33' is the text after 'data:,' in the +age! statement;
        // JsEval_value_negative keeps that statement and changes only this literal to '34'.
        return format(asList(
                "()/()/%1$s",
                "()/()/%2$s",
                "%1$s/+age!/(data:,33)",
                "%1$s/()/$do",
                "%1$s$do/$get/%1$s",
                "%1$s$do/()/$if",
                "%1$s$do$if/()/$or",
                "%1$s$do$if$or/!1!/(data:,value('%1$s/+age!') == '33')"
        ));
    }

    @Test
    public void test() throws IOException, ParseException {
        traceInfo("JS evaluation: value('{ownerInum}/+age!') == '33' => true...");
        List<XdiStatement> response = sendAsTest1(
                format("%1$s$do"),
                asGetOp(format("%1$s")));
        assertOnlyStatementsFromGraphStartsWith(response, graph(), format("%1$s"));
    }
}

/*
 * Checks that a $get of %1$s succeeds when the $do condition is
 * senderInGraph('%1$s+approvedGroup'). graph() builds that group under %1$s and lists %2$s in it
 * under both !1 and *test. test() sends the request through sendAsTest1 and checks the response
 * against graph() with assertOnlyStatementsFromGraphStartsWith.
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

public class JsEval_senderInGraph extends Base {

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
                "%1$s$do$if$or/!1!/(data:,senderInGraph('%1$s+approvedGroup'))",
                "%1$s+approvedGroup/!1/%2$s",
                "%1$s+approvedGroup/*test/%2$s"
        ));
    }

    @Test
    public void test() throws IOException, ParseException {
        traceInfo("JS evaluation: senderInGraph('{senderInum}+approvedGroup') => true...");
        List<XdiStatement> response = sendAsTest1(
                format("%1$s$do"),
                asGetOp(format("%1$s")));
        // graph() is called again here, so editing the statement list changes both the stored data
        // and what the response is compared with.
        assertOnlyStatementsFromGraphStartsWith(response, graph(), format("%1$s"));
    }
}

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

public class JsEval_senderInGraph_withFilter_negative extends Base {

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
                "%1$s$do$if$or/!1!/(data:,senderInGraph('%1$s+approvedGroup/*x'))", // optional filter *x after the group name; %2$s is listed only under *test in %1$s+approvedGroup
                "%1$s+approvedGroup/!1/%2$s",
                "%1$s+approvedGroup/*test/%2$s"
        ));
    }

    @Test
    public void test() throws IOException, ParseException {
        traceInfo("JS evaluation: senderInGraph('{senderInum}+approvedGroup/*x') => false...");
        // Keeping the request identical to the positive filter test leaves the *test versus *x
        // suffix as the only difference between the two outcomes.
        List<XdiStatement> response = sendAsTest1(
                format("%1$s$do"),
                asGetOp(format("%1$s")));
        assertRequestForbidden(response);
    }
}

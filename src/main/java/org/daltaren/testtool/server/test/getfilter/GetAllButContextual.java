/*
 * Requests =!1111 with the RELATIONAL and LITERAL filter types and lists the expected statements.
 * Compared with GetNormal_NoBinaries, every ()/ contextual statement is dropped. The five literals
 * and the $is$do, $get and $example statements stay. The binary ! value still comes back with an
 * empty base64 payload, since BINARY is not among the requested types.
 */
package org.daltaren.testtool.server.test.getfilter;

import static java.util.Arrays.asList;
import static org.daltaren.graphmodel.api.GetOpFilterType.LITERAL;
import static org.daltaren.graphmodel.api.GetOpFilterType.RELATIONAL;

import org.testng.annotations.Test;
import org.daltaren.graphmodel.impl.GetOpFilter;
import org.daltaren.graphmodel.impl.operation.GetOperationImpl;

public class GetAllButContextual extends BaseFlagFilter {

    @Test
    public void test() throws Exception {

        traceInfo("$get =!1111 with $relational and $literal flags:");
        assertResponse(
                sendAsOwner(
                new GetOperationImpl("=!1111",
                new GetOpFilter(asList(RELATIONAL, LITERAL)))),
                // is response correct ?
                "=!1111+tel+work/!1!/(data:,11)",
                "=!1111+tel+work/!2!/(data:,22)",
                "=!1111+tel+private/!1!/(data:,11)",
                "=!1111+tel+private/!2!/(data:,22)",
                "=!1111+tel+private/!/(data:image/png;base64,)",
                "=!1111$do/$is$do/=!2222",
                "=!1111$do/$get/=!1111",
                "=!1111$do$not/$get/(=!1111+tel+private/!1!)",
                "=!1111+tel+private/$example/=!1111+tel+past");
    }
}

/*
 * Requests =!1111 with only the BINARY filter type and expects the same sixteen statements as
 * GetNormal_NoBinaries, except that the binary ! value keeps its whole base64 payload. BINARY
 * alone therefore does not narrow the result to literals: the contextual and relational statements
 * still come back. That is where this test differs from GetLiteralWithBinaries, which adds LITERAL
 * and gets only the five literal statements.
 */
package org.daltaren.testtool.server.test.getfilter;

import static java.util.Arrays.asList;
import static org.daltaren.graphmodel.api.GetOpFilterType.BINARY;

import org.testng.annotations.Test;
import org.daltaren.graphmodel.impl.GetOpFilter;
import org.daltaren.graphmodel.impl.operation.GetOperationImpl;

public class GetWithBinary extends BaseFlagFilter {

    @Test
    public void test() throws Exception {

        traceInfo("$get =!1111 with $binary flag:");
        assertResponse(
                sendAsOwner(
                new GetOperationImpl("=!1111",
                new GetOpFilter(asList(BINARY)))),
                // is response correct ?
                "=!1111/()/+tel",
                "=!1111/()/$do",
                "=!1111+tel/()/+work",
                "=!1111+tel/()/+private",
                "=!1111+tel/()/+past",
                "=!1111$do/()/$not",
                "=!1111+tel+private/()/+s",
                "=!1111+tel+work/!1!/(data:,11)",
                "=!1111+tel+work/!2!/(data:,22)",
                "=!1111+tel+private/!1!/(data:,11)",
                "=!1111+tel+private/!2!/(data:,22)",
                "=!1111+tel+private/!/(data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAUA)",
                "=!1111$do/$is$do/=!2222",
                "=!1111$do/$get/=!1111",
                "=!1111$do$not/$get/(=!1111+tel+private/!1!)",
                "=!1111+tel+private/$example/=!1111+tel+past");
    }
}

/*
 * Requests =!1111 with the BINARY and LITERAL filter types and expects only the five literal
 * statements, with the binary ! value returned whole. Adding BINARY to LITERAL is what keeps the
 * base64 payload; GetAllButContextual and GetAllButRelational, which lack it, expect that payload
 * empty.
 */
package org.daltaren.testtool.server.test.getfilter;

import static java.util.Arrays.asList;
import static org.daltaren.graphmodel.api.GetOpFilterType.BINARY;
import static org.daltaren.graphmodel.api.GetOpFilterType.LITERAL;

import org.testng.annotations.Test;
import org.daltaren.graphmodel.impl.GetOpFilter;
import org.daltaren.graphmodel.impl.operation.GetOperationImpl;

public class GetLiteralWithBinaries extends BaseFlagFilter {

    @Test
    public void test() throws Exception {

        traceInfo("$get =!1111 with $binary and $literal flags:");
        assertResponse(
                sendAsOwner(
                new GetOperationImpl("=!1111",
                new GetOpFilter(asList(BINARY, LITERAL)))),
                // is response correct ?
                "=!1111+tel+work/!1!/(data:,11)",
                "=!1111+tel+work/!2!/(data:,22)",
                "=!1111+tel+private/!1!/(data:,11)",
                "=!1111+tel+private/!2!/(data:,22)",
                "=!1111+tel+private/!/(data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAUA)");
    }
}

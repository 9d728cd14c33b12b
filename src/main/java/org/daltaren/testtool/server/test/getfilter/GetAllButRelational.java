/*
 * Requests =!1111 with the CONTEXTUAL and LITERAL filter types. It expects the seven ()/
 * contextual statements and the five literal statements, without the $is$do, $get and $example
 * statements. The binary ! value appears with an empty base64 payload, as in GetNormal_NoBinaries,
 * because BINARY is not among the requested types.
 */
package org.daltaren.testtool.server.test.getfilter;

import static java.util.Arrays.asList;
import static org.daltaren.graphmodel.api.GetOpFilterType.CONTEXTUAL;
import static org.daltaren.graphmodel.api.GetOpFilterType.LITERAL;

import org.testng.annotations.Test;
import org.daltaren.graphmodel.impl.GetOpFilter;
import org.daltaren.graphmodel.impl.operation.GetOperationImpl;

public class GetAllButRelational extends BaseFlagFilter {

    @Test
    public void test() throws Exception {

        traceInfo("$get =!1111 with $contextual and $literal flags:");
        assertResponse(
                sendAsOwner(
                new GetOperationImpl("=!1111",
                new GetOpFilter(asList(CONTEXTUAL, LITERAL)))),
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
                "=!1111+tel+private/!/(data:image/png;base64,)",
                "=!1111+tel+private/!2!/(data:,22)");
    }
}

/*
 * Sends a $get of =!1111 with no GetOpFilter and expects all sixteen statements under =!1111:
 * seven contextual, five literal and four relational. The one change from the graph is the binary
 * ! value, whose base64 payload comes back empty. The flag tests are read against this baseline;
 * GetWithBinary, for instance, shows the full payload once BINARY is requested.
 */
package org.daltaren.testtool.server.test.getfilter;

import org.testng.annotations.Test;
import org.daltaren.graphmodel.impl.operation.GetOperationImpl;

public class GetNormal_NoBinaries extends BaseFlagFilter {

    @Test
    public void test() throws Exception {

        traceInfo("normal $get (no binaries by default)");
        assertResponse(
                sendAsOwner(
                new GetOperationImpl(null, "=!1111")),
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
                "=!1111+tel+private/!/(data:image/png;base64,)",
                "=!1111$do/$is$do/=!2222",
                "=!1111$do/$get/=!1111",
                "=!1111$do$not/$get/(=!1111+tel+private/!1!)",
                "=!1111+tel+private/$example/=!1111+tel+past");
    }
}

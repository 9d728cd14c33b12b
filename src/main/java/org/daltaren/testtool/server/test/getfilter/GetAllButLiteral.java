/*
 * Requests =!1111 with the CONTEXTUAL and RELATIONAL filter types and expects no literal
 * statements: the !1!, !2! and ! values all drop out. What remains is four relational statements
 * ($is$do, two $get and $example) plus the seven ()/ contextual statements under =!1111. The root
 * statements whose subject is () are absent, as in the other $get tests of =!1111.
 */
package org.daltaren.testtool.server.test.getfilter;

import static java.util.Arrays.asList;
import static org.daltaren.graphmodel.api.GetOpFilterType.CONTEXTUAL;
import static org.daltaren.graphmodel.api.GetOpFilterType.RELATIONAL;

import org.testng.annotations.Test;
import org.daltaren.graphmodel.impl.GetOpFilter;
import org.daltaren.graphmodel.impl.operation.GetOperationImpl;

public class GetAllButLiteral extends BaseFlagFilter {

    @Test
    public void test() throws Exception {

        traceInfo("$get =!1111 with $contextual and $relational flags:");
        assertResponse(
                sendAsOwner(
                new GetOperationImpl("=!1111",
                new GetOpFilter(asList(CONTEXTUAL, RELATIONAL)))),
                // is response correct ?
                "=!1111$do/$is$do/=!2222",
                "=!1111$do/$get/=!1111",
                "=!1111$do$not/$get/(=!1111+tel+private/!1!)",
                "=!1111+tel+private/$example/=!1111+tel+past",
                "=!1111/()/+tel",
                "=!1111/()/$do",
                "=!1111+tel/()/+work",
                "=!1111+tel/()/+private",
                "=!1111+tel/()/+past",
                "=!1111$do/()/$not",
                "=!1111+tel+private/()/+s");
    }
}

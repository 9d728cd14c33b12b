/*
 * Requests =!1111$do with only the ONELEVEL filter type and expects just the three statements
 * whose subject is exactly =!1111$do. The statement =!1111$do$not/$get/..., one level further
 * down, is left out.
 */
package org.daltaren.testtool.server.test.getfilter;

import static java.util.Arrays.asList;
import static org.daltaren.graphmodel.api.GetOpFilterType.ONELEVEL;

import org.testng.annotations.Test;
import org.daltaren.graphmodel.impl.GetOpFilter;
import org.daltaren.graphmodel.impl.operation.GetOperationImpl;

public class GetOneLevel extends BaseFlagFilter {

    @Test
    public void test() throws Exception {

        traceInfo("$get =!1111$do with $one level flag:");
        assertResponse(
                sendAsOwner(
                new GetOperationImpl("=!1111$do",
                new GetOpFilter(asList(ONELEVEL)))),
                // is response correct ?
                "=!1111$do/()/$not",
                "=!1111$do/$is$do/=!2222",
                "=!1111$do/$get/=!1111");
    }
}

/*
 * Filters the name literals for the exact value Smith, which only instance !1 holds, so a single
 * statement is expected.
 */
package org.daltaren.testtool.server.test.getfilter;

import org.testng.annotations.Test;

public class ValueEquals extends BaseValueFilter {

    @Test
    public void test() throws Exception {

        traceInfo("Check response for ($and($xri=*name/!)($value=Smith)):");
        assertResponse(
                sendGetAsOwner("=!1111", "($and($xri=*name/!)($value=Smith))"),
                "=!1111!1*name/!/(data:,Smith)");
    }
}

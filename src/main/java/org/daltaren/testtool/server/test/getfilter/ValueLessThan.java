/*
 * Filters the age literals with <=36; of 35, 37 and 38 only 35 qualifies, so only the !1 age
 * statement is expected.
 */
package org.daltaren.testtool.server.test.getfilter;

import org.testng.annotations.Test;

public class ValueLessThan extends BaseValueFilter {

    @Test
    public void test() throws Exception {

        traceInfo("Check response for ($and($xri=*age/!)($value<=36)):");
        assertResponse(
                sendGetAsOwner("=!1111", "($and($xri=*age/!)($value<=36))"),
                "=!1111!1*age/!/(data:,35)");
    }
}

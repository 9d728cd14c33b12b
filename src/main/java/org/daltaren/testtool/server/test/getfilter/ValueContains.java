/*
 * Filters the name literals under =!1111 with *lliam*; of Smith, Johnson and Williams only
 * Williams fits, so one statement is expected.
 */
package org.daltaren.testtool.server.test.getfilter;

import org.testng.annotations.Test;

public class ValueContains extends BaseValueFilter {

    @Test
    public void test() throws Exception {

        traceInfo("Check response for ($and($xri=*name/!)($value=*lliam*)):");
        assertResponse(
                sendGetAsOwner("=!1111", "($and($xri=*name/!)($value=*lliam*))"),
                "=!1111!3*name/!/(data:,Williams)");
    }
}

/*
 * Filters the name literals with the suffix pattern *lliams, which only Williams ends in, so only
 * the !3 name statement is expected.
 */
package org.daltaren.testtool.server.test.getfilter;

import org.testng.annotations.Test;

public class ValueEndsWith extends BaseValueFilter {

    @Test
    public void test() throws Exception {

        traceInfo("Check response for ($and($xri=*name/!)($value=*lliams)):");
        assertResponse(
                sendGetAsOwner("=!1111", "($and($xri=*name/!)($value=*lliams))"),
                "=!1111!3*name/!/(data:,Williams)");
    }
}

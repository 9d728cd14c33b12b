/*
 * Checks that a pattern with * at both ends matches every statement whose XRI contains
 * +tel+private. This covers statements where it is the subject, such as the literals, +s and
 * $example, and the one where +private is the object.
 */
package org.daltaren.testtool.server.test.getfilter;

import org.testng.annotations.Test;

public class XriContains extends BaseValueFilter {

	@Test
	public void test() throws Exception {
        traceInfo("Check $get($and($xri=*+tel+private*)) response:");
        assertResponse(sendGetAsOwner("=!1111", "($and($xri=*+tel+private*))"),
                    "=!1111+tel/()/+private",
                    "=!1111+tel+private/()/+s",
                    "=!1111+tel+private/!1!/(data:,11)",
                    "=!1111+tel+private/!/(data:image/png;base64,)",
                    "=!1111+tel+private/!2!/(data:,22)",
                    "=!1111+tel+private/$example/=!1111+tel+past");
	}
}

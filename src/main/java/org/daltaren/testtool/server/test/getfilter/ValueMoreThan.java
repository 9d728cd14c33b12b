/*
 * Checks that a $get by the owner with a combined XRI and value filter returns only the *age
 * literals of at least 36. Of the ages 35, 37 and 38, only 37 and 38 pass.
 */
package org.daltaren.testtool.server.test.getfilter;

import org.testng.annotations.Test;

public class ValueMoreThan extends BaseValueFilter {

	@Test
	public void test() throws Exception {
		traceInfo("Check response for ($and($xri=*age/!)($value>=36)):");
		assertResponse(sendGetAsOwner("=!1111", "($and($xri=*age/!)($value>=36))"),
				"=!1111!2*age/!/(data:,37)",
				"=!1111!3*age/!/(data:,38)");
	}
}

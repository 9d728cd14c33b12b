/*
 * Checks that an $or of two $and branches returns the union of their matches. The first branch
 * gives the *name literal Johnson. The second gives the ages 37 and 38, while 35 fails the >=37
 * test.
 */
package org.daltaren.testtool.server.test.getfilter;

import org.testng.annotations.Test;

public class ValueNestedFilter extends BaseValueFilter {

	@Test
	public void test() throws Exception {
		traceInfo("Check response for ($or($and($xri=*name/!)($value=Johnson))($and($xri=*age/!)($value>=37))):");
		assertResponse(sendGetAsOwner("=!1111", "($or($and($xri=*name/!)($value=Johnson))($and($xri=*age/!)($value>=37)))"),
				"=!1111!2*name/!/(data:,Johnson)",
				"=!1111!2*age/!/(data:,37)",
				"=!1111!3*age/!/(data:,38)");
	}
}

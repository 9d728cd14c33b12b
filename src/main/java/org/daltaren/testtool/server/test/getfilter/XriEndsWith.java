/*
 * Checks that a pattern with a leading * matches by suffix, returning every *age literal statement
 * under =!1111, whatever the subject prefix.
 */
package org.daltaren.testtool.server.test.getfilter;

import org.testng.annotations.Test;

public class XriEndsWith extends BaseValueFilter {

	@Test
	public void test() throws Exception {
		traceInfo("Check response for ($and($xri=*age/!)):");
		assertResponse(sendGetAsOwner("=!1111", "($and($xri=*age/!))"),
				"=!1111!1*age/!/(data:,35)",
				"=!1111!2*age/!/(data:,37)",
				"=!1111!3*age/!/(data:,38)");
	}
    
}

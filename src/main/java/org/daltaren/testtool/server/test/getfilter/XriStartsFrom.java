/*
 * Checks that a trailing * matches by prefix. Only statements whose subject is =!1111+tel+private
 * and whose predicate starts with ! are returned, so the +s context statement and the $example
 * relation are left out.
 */
package org.daltaren.testtool.server.test.getfilter;

import org.testng.annotations.Test;

public class XriStartsFrom extends BaseValueFilter {

	@Test
	public void test() throws Exception {
		traceInfo("Check response for ($and($xri==!1111+tel+private/!*)):");
		assertResponse(sendGetAsOwner("=!1111", "($and($xri==!1111+tel+private/!*))"),
				"=!1111+tel+private/!1!/(data:,11)",
				"=!1111+tel+private/!/(data:image/png;base64,)",
				"=!1111+tel+private/!2!/(data:,22)");
	}
}

/*
 * Checks the response when the filter matches nothing: no *name literal has the value 36.
 */
package org.daltaren.testtool.server.test.getfilter;

import java.util.List;

import org.testng.annotations.Test;
import org.daltaren.graphmodel.api.graph.XdiStatement;
import org.daltaren.testtool.server.AUtils;

public class ValueNegative extends BaseValueFilter {

	@Test
	public void test() throws Exception {
		traceInfo("Check response for ($and($xri=*name/!)($value=36)):");
		List<XdiStatement> response = sendGetAsOwner("=!1111", "($and($xri=*name/!)($value=36))");
		// The expected result is a single $false/$error statement, not an empty list.
		AUtils.assertStatements(response, "$false/$error/$node$does$not$have$child$or$response$is$empty");
	}
}

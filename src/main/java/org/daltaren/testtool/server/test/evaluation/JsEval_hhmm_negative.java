/*
 * TestNG test that compares hhmm('08:00') > hhmm('08:01') as the only $or operand; 08:00 is
 * earlier, so the $get sent as test1 should be refused.
 */
package org.daltaren.testtool.server.test.evaluation;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.json.simple.parser.ParseException;
import org.testng.annotations.Test;
import org.daltaren.graphmodel.api.graph.XdiStatement;
import org.daltaren.graphmodel.common.Utils;
import org.daltaren.testtool.server.AUtils;
import org.daltaren.testtool.server.Base;

/**
 * Javascript evaluation of expression with hhmm() method - negative case.
 *
 */
public class JsEval_hhmm_negative extends Base {

	/**
	 * Evaluate .../$if/()/$or
	 * 
	 * @throws IOException
	 * @throws ParseException
	 */
	@Test
	public void test() throws IOException, ParseException {
		traceInfo("JS evaluation: hhmm('08:00') > hhmm('08:01') => false...");

		List<XdiStatement> response = sendAsTest1(format("%1$s$do"), Utils.asGetOp(format("%1$s")));
		// The comparison is false, so the $or fails and the server should return a forbidden
		// response.
		AUtils.assertRequestForbidden(response);
	}

	@Override
	public List<String> graph() {
		// This graph matches the positive hhmm case with the comparison operator reversed.
		return format(Arrays.asList(
				"()/()/%1$s", "()/()/%2$s",
				"%1$s/()/$do",
				"%1$s$do/$get/%1$s",
				"%1$s$do/()/$if", "%1$s$do$if/()/$or",
				"%1$s$do$if$or/!1!/(data:,hhmm('08:00') > hhmm('08:01'))"
		));
	}
}

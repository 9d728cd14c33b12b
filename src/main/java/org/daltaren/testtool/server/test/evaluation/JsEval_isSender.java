/*
 * TestNG test whose single $or operand calls isSender with the second formatted identifier,
 * expecting the request sent as test1 to satisfy it and the $get to be granted.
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
 * Javascript evaluation with isSender() method.
 *
 */
public class JsEval_isSender extends Base {

	/**
	 * Evaluate .../$if/()/$or
	 * 
	 * @throws IOException
	 * @throws ParseException
	 */
	@Test
	public void test() throws IOException, ParseException {
		traceInfo("JS evaluation: isSender('{test1senderInum}') => true...");

		List<XdiStatement> response = sendAsTest1(format("%1$s$do"), Utils.asGetOp(format("%1$s")));
		// With isSender true the $or holds, so the response must match the graph() statements
		// starting with %1$s.
		AUtils.assertOnlyStatementsFromGraphStartsWith(response, graph(), format("%1$s"));
	}

	@Override
	public List<String> graph() {
		// The %2$s placeholder is formatted into the JavaScript string, so the expression names
		// the same identifier that ()/()/%2$s declares.
		return format(Arrays.asList(
				"()/()/%1$s", "()/()/%2$s",
				"%1$s/+age!/(data:,33)",
				"%1$s/()/$do",
				"%1$s$do/$get/%1$s",
				"%1$s$do/()/$if", "%1$s$do$if/()/$or",
				"%1$s$do$if$or/!1!/(data:,isSender('%2$s'))"
		));
	}
}

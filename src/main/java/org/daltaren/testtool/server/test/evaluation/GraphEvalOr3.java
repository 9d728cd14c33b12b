/*
 * TestNG test whose $if is an $or of two literal true values, checking that the request is granted
 * when both operands hold.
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
 * Evaluation of graph with logical operators.
 *
 */
public class GraphEvalOr3 extends Base {

	/**
	 * Evaluate .../$if/()/$or
	 * 
	 * @throws IOException
	 * @throws ParseException
	 */
	@Test
	public void test() throws IOException, ParseException {
		traceInfo("Evaluate (true or true => true)...");

		List<XdiStatement> response = sendAsTest1(format("%1$s$do"), Utils.asGetOp(format("%1$s")));
		// true or true is true, so the response is compared with the graph() statements under the
		// formatted %1$s prefix.
		AUtils.assertOnlyStatementsFromGraphStartsWith(response, graph(), format("%1$s"));
	}

	@Override
	public List<String> graph() {
		// The two operands are given as data literals through the !1! and !2! predicates.
		return format(Arrays.asList(
				"()/()/%1$s", "()/()/%2$s",
				"%1$s/()/$do",
				"%1$s$do/$get/%1$s",
				"%1$s$do/()/$if", "%1$s$do$if/()/$or",
				"%1$s$do$if$or/!1!/(data:,true)",
				"%1$s$do$if$or/!2!/(data:,true)"
		));
	}
}

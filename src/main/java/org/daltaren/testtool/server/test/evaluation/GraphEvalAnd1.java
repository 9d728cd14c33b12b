/*
 * TestNG test that builds a contract graph whose $if condition is an $and of two literal true
 * values, then sends a $get as test1 and expects it to be granted.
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
public class GraphEvalAnd1 extends Base {

	/**
	 * Evaluate .../$if/()/$and
	 * 
	 * @throws IOException
	 * @throws ParseException
	 */
	@Test
	public void test() throws IOException, ParseException {
		traceInfo("Evaluate (true and true => true)...");

		// The request is addressed to the %1$s$do contract and asks to get %1$s, so the contract's
		// $if condition decides whether the server answers.
		List<XdiStatement> response = sendAsTest1(format("%1$s$do"), Utils.asGetOp(format("%1$s")));
		// Both operands are true, so the $and holds and the response is checked against the
		// graph() statements that start with the formatted %1$s prefix.
		AUtils.assertOnlyStatementsFromGraphStartsWith(response, graph(), format("%1$s"));
	}

	@Override
	public List<String> graph() {
		// The !1! and !2! predicates carry the two $and operands; %1$s and %2$s are positional
		// placeholders filled in by the inherited format.
		return format(Arrays.asList(
				"()/()/%1$s", "()/()/%2$s",
				"%1$s/()/$do",
				"%1$s$do/$get/%1$s",
				"%1$s$do/()/$if", "%1$s$do$if/()/$and",
				"%1$s$do$if$and/!1!/(data:,true)",
				"%1$s$do$if$and/!2!/(data:,true)"
		));
	}
}

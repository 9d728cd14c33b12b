/*
 * TestNG test whose $if is an $or of literal false and a $not of false, expecting the $get sent as
 * test1 to be allowed.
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
public class GraphEvalNot2 extends Base {

	/**
	 * Evaluate .../$if/()/$or
	 * 
	 * @throws IOException
	 * @throws ParseException
	 */
	@Test
	public void test() throws IOException, ParseException {
		traceInfo("Evaluate (false or (not false) => true)...");

		List<XdiStatement> response = sendAsTest1(format("%1$s$do"), Utils.asGetOp(format("%1$s")));
		// not false is true and false or true is true, so the response is compared with the
		// graph() statements under the %1$s prefix.
		AUtils.assertOnlyStatementsFromGraphStartsWith(response, graph(), format("%1$s"));
	}

	@Override
	public List<String> graph() {
		// This graph differs from the refused case only in the $not operand; changing that operand
		// to true turns the expectation into forbidden.
		return format(Arrays.asList(
				"()/()/%1$s", "()/()/%2$s",
				"%1$s/()/$do",
				"%1$s$do/$get/%1$s",
				"%1$s$do/()/$if", "%1$s$do$if/()/$or",
				"%1$s$do$if$or/()/!1",
				"%1$s$do$if$or!1/()/$not",
				"%1$s$do$if$or/!1!/(data:,false)",
				"%1$s$do$if$or!1$not/!1!/(data:,false)"
		));
	}
}

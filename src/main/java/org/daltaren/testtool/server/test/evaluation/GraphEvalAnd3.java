/*
 * TestNG test where both $and operands are literal false, so the $get sent as test1 against the
 * %1$s$do contract is expected to be refused.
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
public class GraphEvalAnd3 extends Base {

	/**
	 * Evaluate .../$if/()/$and
	 * 
	 * @throws IOException
	 * @throws ParseException
	 */
	@Test
	public void test() throws IOException, ParseException {
		traceInfo("Evaluate (false and false => false)...");

		List<XdiStatement> response = sendAsTest1(format("%1$s$do"), Utils.asGetOp(format("%1$s")));
		// false and false is false, so the server must reject the request instead of returning
		// statements from graph().
		AUtils.assertRequestForbidden(response);
	}

	@Override
	public List<String> graph() {
		// The operands are told apart by the !1! and !2! predicates under the %1$s$do$if$and
		// context.
		return format(Arrays.asList(
				"()/()/%1$s", "()/()/%2$s",
				"%1$s/()/$do",
				"%1$s$do/$get/%1$s",
				"%1$s$do/()/$if", "%1$s$do$if/()/$and",
				"%1$s$do$if$and/!1!/(data:,false)",
				"%1$s$do$if$and/!2!/(data:,false)"
		));
	}
}

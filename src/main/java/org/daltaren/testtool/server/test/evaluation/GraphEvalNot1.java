/*
 * TestNG test whose $if is an $or of literal false and a $not of true, expecting the contract to
 * refuse the $get sent as test1.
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
public class GraphEvalNot1 extends Base {

	/**
	 * Evaluate .../$if/()/$or
	 * 
	 * @throws IOException
	 * @throws ParseException
	 */
	@Test
	public void test() throws IOException, ParseException {
		traceInfo("Evaluate (false or (not true) => false)...");

		List<XdiStatement> response = sendAsTest1(format("%1$s$do"), Utils.asGetOp(format("%1$s")));
		// not true is false, and false or false is false, so a forbidden response is expected.
		AUtils.assertRequestForbidden(response);
	}

	@Override
	public List<String> graph() {
		// The $or takes its literal operand through !1! and its nested operand through the !1
		// child context that holds the $not, whose own operand is true.
		return format(Arrays.asList(
				"()/()/%1$s", "()/()/%2$s",
				"%1$s/()/$do",
				"%1$s$do/$get/%1$s",
				"%1$s$do/()/$if", "%1$s$do$if/()/$or",
				"%1$s$do$if$or/()/!1",
				"%1$s$do$if$or!1/()/$not",
				"%1$s$do$if$or/!1!/(data:,false)",
				"%1$s$do$if$or!1$not/!1!/(data:,true)"
		));
	}
}

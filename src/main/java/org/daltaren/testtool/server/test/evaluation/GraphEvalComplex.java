/*
 * TestNG test that nests three operators under one $if: an $or whose second operand is an $and,
 * whose second operand is a $not. It checks that the whole tree is evaluated and the $get is
 * granted.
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
 * Evaluation of complex graph.
 *
 */
public class GraphEvalComplex extends Base {

	/**
	 * Evaluate .../$if/()/$or
	 * 
	 * @throws IOException
	 * @throws ParseException
	 */
	@Test
	public void test() throws IOException, ParseException {
		traceInfo("Evaluate (false or (true and (not false))=> true)...");

		// Trace: not false gives true, true and true gives true, false or true gives true, so the
		// request should succeed.
		List<XdiStatement> response = sendAsTest1(format("%1$s$do"), Utils.asGetOp(format("%1$s")));
		AUtils.assertOnlyStatementsFromGraphStartsWith(response, graph(), format("%1$s"));
	}

	@Override
	public List<String> graph() {
		// A nested operand is a /()/!1 child context, for example %1$s$do$if$or!1, that holds the
		// next operator. Literal operands use the !1! predicate with a data value.
		return format(Arrays.asList(
				"()/()/%1$s", "()/()/%2$s",
				"%1$s/()/$do",
				"%1$s$do/$get/%1$s",
				"%1$s$do/()/$if", "%1$s$do$if/()/$or",
				"%1$s$do$if$or/!1!/(data:,false)",
				"%1$s$do$if$or/()/!1",
				"%1$s$do$if$or!1/()/$and",
				"%1$s$do$if$or!1$and/!1!/(data:,true)",
				"%1$s$do$if$or!1$and/()/!1",
				"%1$s$do$if$or!1$and!1/()/$not",
				"%1$s$do$if$or!1$and!1$not/!1!/(data:,false)"
		));
	}
}

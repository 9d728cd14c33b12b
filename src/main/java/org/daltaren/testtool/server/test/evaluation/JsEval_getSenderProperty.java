/*
 * TestNG test whose $or operand is a JavaScript expression that compares
 * getSenderProperty('+age!') with '33'. A +age! value of 33 is stored under %2$s, and the test
 * expects the $get to be granted.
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
 * Javascript evaluation of expression with getSenderProperty() method.
 *
 */
public class JsEval_getSenderProperty extends Base {

	/**
	 * Evaluate .../$if/()/$or
	 * 
	 * @throws IOException
	 * @throws ParseException
	 */
	@Test
	public void test() throws IOException, ParseException {
		traceInfo("JS evaluation: getSenderProperty('+age!') == '33' => true...");

		List<XdiStatement> response = sendAsTest1(format("%1$s$do"), Utils.asGetOp(format("%1$s")));
		// The expression is expected to be true, so the response is checked against the graph()
		// statements starting with %1$s.
		AUtils.assertOnlyStatementsFromGraphStartsWith(response, graph(), format("%1$s"));
	}

	@Override
	public List<String> graph() {
		// The %2$s/+age!/(data:,33) statement supplies the value the expression reads; changing it
		// away from 33 would make the comparison fail.
		return format(Arrays.asList(
				"()/()/%1$s", "()/()/%2$s",
				"%2$s/+age!/(data:,33)",
				"%1$s/()/$do",
				"%1$s$do/$get/%1$s",
				"%1$s$do/()/$if", "%1$s$do$if/()/$or",
				"%1$s$do$if$or/!1!/(data:,getSenderProperty('+age!') == '33')"
		));
	}
}

/*
 * Keeps ReuseDo's graph but adds +outdated under %1$s+tel+private rather than under %1$s+tel. It
 * then gets %1$s+tel and expects the added statement back, so the reused $add grant on %1$s+tel
 * must reach a node below it.
 */
package org.daltaren.testtool.server.test.lc;

import java.io.IOException;
import java.util.List;

import org.json.simple.parser.ParseException;
import org.testng.annotations.Test;
import org.daltaren.graphmodel.api.graph.XdiStatement;
import org.daltaren.graphmodel.common.Utils;
import org.daltaren.testtool.server.AUtils;

public class ReuseDoRecursively extends ReuseDo {

	@Override
	@Test
	public void test() throws IOException, ParseException {
		traceInfo("Try to $add statement where $do is reused...");
		List<XdiStatement> response = sendAsTest1(format("%1$s$do"),
				Utils.asAddOp(format("%1$s+tel+private/()/+outdated")));
		AUtils.assertTrueStatement(response);
		traceInfo("$get %1$s+tel node and check whether just added statement is there...");
		response = sendAsTest1(format("%1$s$do"),
				Utils.asGetOp(format("%1$s+tel")));
		AUtils.assertStatements(response, format("%1$s+tel+private/()/+outdated"));
	}
}

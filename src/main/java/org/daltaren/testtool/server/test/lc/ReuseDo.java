/*
 * The graph holds two link contracts. %1$s$do grants only $get on %1$s, and %1$s+tel+private$do
 * grants $add on %1$s+tel. A ($) statement links the first to the second. Through %1$s$do, test1
 * adds %1$s+tel/()/+outdated, then gets %1$s+tel and expects the new statement. ReuseDoRecursively
 * keeps this graph.
 */
package org.daltaren.testtool.server.test.lc;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.json.simple.parser.ParseException;
import org.testng.annotations.Test;
import org.daltaren.graphmodel.api.graph.XdiStatement;
import org.daltaren.graphmodel.common.Utils;
import org.daltaren.testtool.server.AUtils;
import org.daltaren.testtool.server.Base;

public class ReuseDo extends Base {

	@Test
	public void test() throws IOException, ParseException {
		traceInfo("Try to $add statement where $do is reused...");
		// Expected to succeed although %1$s$do's own statements grant no $add: the grant has to
		// come from the contract reached by %1$s$do/($)/%1$s+tel+private$do.
		List<XdiStatement> response = sendAsTest1(format("%1$s$do"),
				Utils.asAddOp(format("%1$s+tel/()/+outdated")));
		AUtils.assertTrueStatement(response);
		traceInfo("$get %1$s+tel node and check whether just added statement is there...");
		// The read-back uses the same contract, relying on its own $get on %1$s.
		response = sendAsTest1(format("%1$s$do"),
				Utils.asGetOp(format("%1$s+tel")));
		AUtils.assertStatements(response, format("%1$s+tel/()/+outdated"));
	}

	@Override
	public List<String> graph() {
		// %1$s+tel+private$do$not denies $get only on the statement (%1$s+tel+private/!2!), which
		// neither test here touches.
		return format(Arrays.asList("()/()/%1$s",
				"()/()/%2$s",
				"%1$s/()/+tel",
				"%1$s/()/$do",
				"%1$s$do/()/$not",
				"%1$s+tel/()/+work",
				"%1$s+tel/()/+private",
				"%1$s+tel/()/+past",
				"%1$s+tel+private/()/$do",
				"%1$s+tel+private$do/()/$not",
				"%1$s+tel+private/()/+s",
				"%1$s+tel+work/!1!/(data:,11)",
				"%1$s+tel+work/!2!/(data:,22)",
				"%1$s+tel+private/!1!/(data:,11)",
				"%1$s+tel+private/!2!/(data:,22)",
				"()/$is/(%1$s)",
				"%1$s$do/$is$do/%2$s",
				"%1$s$do/$get/%1$s",
				"%1$s$do/($)/%1$s+tel+private$do",
				"%1$s+tel+private$do/$is$do/%2$s",
				"%1$s+tel+private$do/$add/%1$s+tel",
				"%1$s+tel+private$do$not/$get/(%1$s+tel+private/!2!)"));
	}

}

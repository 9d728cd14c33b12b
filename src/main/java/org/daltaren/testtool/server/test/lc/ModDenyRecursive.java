/*
 * Extends Base rather than BaseModLC and supplies its own graph, in which $do$not denies $mod on
 * the node %1$s+tel+work. The test sends a $mod of the literal %1$s+tel+work/!2!, which lies
 * beneath that node. It expects the denial to cover the literal, so the response must be
 * $request$forbidden.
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

public class ModDenyRecursive extends Base {

	@Test
	public void test() throws IOException, ParseException {
		traceInfo("Try to $mod literal statement...");

		List<XdiStatement> response=	sendAsTest1(
				format("%1$s$do"),
				Utils.asModOp(
						format("%1$s+tel+work/!2!/(data:,33)")));
		AUtils.assertRequestForbidden(response);

	}



	/**
	 * Same statements as ModDenyDirect except the $do$not $mod object, which is written without
	 * parentheses so it names the node and not one literal statement under it.
	 */
	@Override
	public List<String> graph() {
		return format(Arrays.asList("()/()/%1$s",
				"()/()/%2$s",
				"%1$s/()/+tel",
				"%1$s/()/$do",
				"%1$s+tel/()/+work",
				"%1$s+tel/()/+private",
				"%1$s+tel/()/+past",
				"%1$s$do/()/$not",
				"%1$s+tel+private/()/+s",
				"%1$s+tel+work/!1!/(data:,11)",
				"%1$s+tel+work/!2!/(data:,22)",
				"%1$s+tel+private/!1!/(data:,11)",
				"%1$s+tel+private/!2!/(data:,22)",
				"()/$is/(%1$s)",
				"%1$s$do/$is$do/%2$s",
				"%1$s$do/$del/%1$s",
				"%1$s$do$not/$mod/%1$s+tel+work",
				"%1$s$do$not/$del/%1$s+tel+private",
				"%1$s+tel+private/$example/%1$s+tel+past"));

	}

}

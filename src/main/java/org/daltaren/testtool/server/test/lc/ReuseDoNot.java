/*
 * %1$s$do grants $get on all of %1$s, but its $do$not node has a ($) link to
 * %1$s+tel+private$do$not, which denies $get on %1$s+tel+private. A $get of that node through
 * %1$s$do is expected to be $request$forbidden, which shows the reused denial applies.
 * ReuseDoNotRecursively keeps this graph.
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

public class ReuseDoNot extends Base {

	@Test
	public void test() throws IOException, ParseException {
		traceInfo("$get %1$s+tel+private node (expects to get $request$forbidden because of $do$not reuse)...");
		List<XdiStatement> response = sendAsTest1(format("%1$s$do"),
				Utils.asGetOp(format("%1$s+tel+private")));
		AUtils.assertRequestForbidden(response);
	}

	@Override
	public List<String> graph() {
		// Unlike ReuseDo, the ($) statement joins the two $do$not nodes rather than the $do nodes.
		// +s also carries a literal of its own, so the subclass has data under the denied node to
		// request.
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
				"%1$s+tel+private+s/!1!/(data:,11)",
				"()/$is/(%1$s)",
				"%1$s$do/$is$do/%2$s",
				"%1$s$do/$get/%1$s",
				"%1$s$do$not/($)/%1$s+tel+private$do$not",
				"%1$s+tel+private$do/$is$do/%2$s",
				"%1$s+tel+private$do$not/$get/%1$s+tel+private"));
	}
}

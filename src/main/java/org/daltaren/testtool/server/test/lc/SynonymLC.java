/*
 * Gets %1$s+tel+work through %1$s$do and expects only graph statements prefixed by that address.
 * %1$s$do has no grant of its own. It connects to a permission only through its $is statement
 * pointing at %1$s+tel+private$do, which grants $get on %1$s+tel. So the read is expected to pass
 * by way of that $is statement.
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

public class SynonymLC extends Base {
	@Test
	public void test() throws IOException, ParseException {
		traceInfo("$get %1$s+tel+work node...");
		List<XdiStatement> response = sendAsTest1(format("%1$s$do"),
				Utils.asGetOp(format("%1$s+tel+work")));
		// The only graph() statements starting with %1$s+tel+work are its !1! and !2! literals, so
		// those make up the expected result.
		AUtils.assertOnlyStatementsFromGraphStartsWith(response, this.graph(), format("%1$s+tel+work"));
	}

	@Override
	public List<String> graph() {
		return format(Arrays.asList("()/()/%1$s",
				"()/()/%2$s",
				"%1$s/()/+tel",
				"%1$s/()/$do",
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
				"%1$s$do/$is/%1$s+tel+private$do",
				"%1$s+tel+private$do/$is$do/%2$s",
				"%1$s+tel+private$do/$get/%1$s+tel",
				"%1$s+tel+private$do$not/$get/(%1$s+tel+private/!2!)"));
	}
}

/*
 * Keeps ReuseDoNot's graph and gets %1$s+tel+private+s, a child of the node that the reused
 * $do$not denies. It expects that denial to reach the child, so the request must be
 * $request$forbidden.
 */
package org.daltaren.testtool.server.test.lc;

import java.io.IOException;
import java.util.List;

import org.json.simple.parser.ParseException;
import org.testng.annotations.Test;
import org.daltaren.graphmodel.api.graph.XdiStatement;
import org.daltaren.graphmodel.common.Utils;
import org.daltaren.testtool.server.AUtils;

public class ReuseDoNotRecursively extends ReuseDoNot {
	 
	@Override
	@Test
	public void test() throws IOException, ParseException {
		traceInfo("$get %1$s+tel+private+s node (expects to get $request$forbidden because of $do$not reuse)...");
		List<XdiStatement> response = sendAsTest1(format("%1$s$do"),
				Utils.asGetOp(format("%1$s+tel+private+s")));
		AUtils.assertRequestForbidden(response);
	}
}

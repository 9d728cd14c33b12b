/*
 * Sends a $get of %1$s+tel+private+s, a child of the denied node. The deny on the parent is
 * expected to cover it, so the request should be forbidden.
 */
package org.daltaren.testtool.server.test.lc;

import java.io.IOException;
import java.util.List;

import org.json.simple.parser.ParseException;
import org.testng.annotations.Test;
import org.daltaren.graphmodel.api.graph.XdiStatement;
import org.daltaren.graphmodel.common.Utils;
import org.daltaren.testtool.server.AUtils;

public class GetDenyRecursive extends BaseGetLC {

	@Test
	public void test() throws IOException, ParseException {
		traceInfo("Try to $get node with recursive deny LC...");
        List<XdiStatement> response = sendAsTest1(format("%1$s$do"), Utils.asGetOp(format("%1$s+tel+private+s")));
        AUtils.assertRequestForbidden(response);
	}
}

/*
 * Sends a $get of %1$s+tel+private, the exact node denied by $do$not/$get. The deny overrides the
 * $get grant on %1$s, so the request is expected to be forbidden.
 */
package org.daltaren.testtool.server.test.lc;

import java.io.IOException;
import java.util.List;

import org.json.simple.parser.ParseException;
import org.testng.annotations.Test;
import org.daltaren.graphmodel.api.graph.XdiStatement;
import org.daltaren.graphmodel.common.Utils;
import org.daltaren.testtool.server.AUtils;

public class GetDenyDirect extends BaseGetLC {

	@Test
	public void test() throws IOException, ParseException {
		traceInfo("Try to $get node with direct deny LC...");
        List<XdiStatement> response = sendAsTest1(format("%1$s$do"), Utils.asGetOp(format("%1$s+tel+private")));
        AUtils.assertRequestForbidden(response);
	}
}

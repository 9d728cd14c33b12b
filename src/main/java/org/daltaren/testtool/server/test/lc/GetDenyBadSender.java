/*
 * Sends a $get of %1$s+tel with sender =!0000 but the test1 token. The target is readable under
 * the contract, so the expected rejection of the authentication data comes from the sender alone.
 */
package org.daltaren.testtool.server.test.lc;

import java.io.IOException;
import java.util.List;

import org.json.simple.parser.ParseException;
import org.testng.annotations.Test;
import org.daltaren.graphmodel.api.graph.XdiStatement;
import org.daltaren.graphmodel.common.Utils;
import org.daltaren.graphmodel.usage.RequestGenerator;
import org.daltaren.testtool.server.AUtils;

public class GetDenyBadSender extends BaseGetLC {

	@Test
	public void test() throws IOException, ParseException {
		traceInfo("Try to $get node with bad sender =!0000 in request...");
		List<XdiStatement> response = send(RequestGenerator.createRequest("=!0000", getRunConf().getGraphId(),
				format("%1$s$do"), getSharedData().getOpenIdTest1Token(),
				Utils.asGetOp(format("%1$s+tel"))));
		
        AUtils.assertAuthDataInvalid(response);
	}
}

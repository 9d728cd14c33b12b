/*
 * Sends a $mod of a +tel+work literal through the %1$s$do link contract, with =!0000 as sender but
 * the test1 token, and expects the response to report the authentication data as invalid.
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

public class ModDenyBadSender extends BaseModLC {

	@Test
	public void test() throws IOException, ParseException {
		traceInfo("Try to $mod literal with bad sender =!0000...");

		// Built with RequestGenerator directly so the sender argument can be =!0000, while the
		// graph id and token come from the run configuration and shared data; no graph() is given
		// here, so the graph is whatever BaseModLC supplies.
		List<XdiStatement> response =	this.send(RequestGenerator.createRequest(
						"=!0000",
						getRunConf().getGraphId(),
						format("%1$s$do"),
						getSharedData().getOpenIdTest1Token(),
						Utils.asModOp(format("%1$s+tel+work/!1!/(data:,33)"))));
		AUtils.assertAuthDataInvalid(response);

	}
}

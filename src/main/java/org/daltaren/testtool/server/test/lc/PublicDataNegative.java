/*
 * Inherits PublicData's graph and replaces only the test. A $get of =a, which is outside $public,
 * sent through $public$do must come back as $request$forbidden.
 */
package org.daltaren.testtool.server.test.lc;

import java.io.IOException;
import java.util.List;

import org.json.simple.parser.ParseException;
import org.testng.annotations.Test;
import org.daltaren.graphmodel.api.graph.XdiStatement;
import org.daltaren.graphmodel.common.Utils;
import org.daltaren.testtool.server.AUtils;

public class PublicDataNegative extends PublicData{
	@Override
	@Test
	public void test() throws IOException, ParseException {
		List<XdiStatement> response = sendAsTest1(format("$public$do"),
				Utils.asGetOp("=a"));
		AUtils.assertRequestForbidden(response);
	}

}

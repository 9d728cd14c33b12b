/*
 * As test1 through the $public$do contract, gets $public$authn$oauth and asserts that the response
 * holds only the graph statements whose text starts with that address. These are the $v!, $uri!
 * and $token! literals, and the statements about =a and =b must stay out.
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

public class PublicData extends Base {

	@Test
	public void test() throws IOException, ParseException {
		List<XdiStatement> response = sendAsTest1(format("$public$do"),
				Utils.asGetOp("$public$authn$oauth"));
		AUtils.assertOnlyStatementsFromGraphStartsWith(response, this.graph(), "$public$authn$oauth");
	}

	@Override
	public List<String> graph() {

		// =a and =b sit outside $public. PublicDataNegative keeps this graph unchanged and
		// requests =a directly to check the refusal.
		return format(Arrays.asList(
				"()/()/=a",
				"=a/()/=b",
				"()/()/$public",
				"$public/()/$authn",
				"$public$authn/()/$oauth",
				"$public$authn$oauth/$v!/(data:,2.22)",
				"$public$authn$oauth/$uri!/(data:,http://127.0.0.1:8888/ox)",
				"$public$authn$oauth/$token!/(data:,JWT)")

				);
	}

}

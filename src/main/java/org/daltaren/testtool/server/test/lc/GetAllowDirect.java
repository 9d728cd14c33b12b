/*
 * Sends a $get of %1$s through %1$s$do and checks which statements come back.
 */
package org.daltaren.testtool.server.test.lc;

import java.io.IOException;
import java.util.List;

import org.json.simple.parser.ParseException;
import org.testng.annotations.Test;
import org.daltaren.graphmodel.api.graph.XdiStatement;
import org.daltaren.graphmodel.common.Utils;
import org.daltaren.testtool.server.AUtils;

public class GetAllowDirect extends BaseGetLC {

	@Test
	public void test() throws IOException, ParseException {
		traceInfo("Try to $get node with direct allow LC...");
        List<XdiStatement> response = sendAsTest1(format("%1$s$do"), Utils.asGetOp(format("%1$s")));
        // The expected set keeps the %1$s+tel/()/+private arc itself, but leaves out everything
        // beneath %1$s+tel+private: its !1! and !2! literals, the +s context and the $example
        // relation. The $do$not/$get statement under %1$s is returned. The root statements and the
        // %1$s$do/$get and $is$do statements are not in this list.
        AUtils.assertStatements(response,
        		format("%1$s+tel/()/+past"),
        		format("%1$s+tel+work/!2!/(data:,22)"),
        		format("%1$s/()/$do"),
        		format("%1$s+tel+work/!1!/(data:,11)"),
        		format("%1$s+tel/()/+work"),
        		format("%1$s$do$not/$get/%1$s+tel+private"),
        		format("%1$s$do/()/$not"),
        		format("%1$s/()/+tel"),
        		format("%1$s+tel/()/+private"));
	}
}

/*
 * Static helpers for the XDI checks: a lenient integer parse, the test-mode flag, conversion of
 * statements to their string form, and TestNG assertions on responses. The assertions turn each
 * XdiStatement into its asString text and compare whole strings, so spacing or ordering
 * differences inside a statement count as a mismatch.
 */
package org.daltaren.testtool.server;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.daltaren.graphmodel.api.graph.XdiStatement;
import org.testng.Assert;

public class AUtils {

    private AUtils() {
    }

    /**
     * Gives 0 for any input Integer.parseInt rejects, including null and "12a", so a real 0 and
     * bad input look the same.
     */
    public static int parseSilently(String p_value) {
        try {
            return Integer.parseInt(p_value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Boolean.getBoolean reads the system property, so this is true only when -DtestMode is "true"
     * in any case, and false when it is unset.
     */
    public static boolean isTestMode() {
        return Boolean.getBoolean("testMode");
    }

    /**
     * A Set, so duplicate statements collapse into one and response order is lost.
     */
    public static Set<String> asStrings(List<XdiStatement> p_statements) {
        Set<String> result = new HashSet<String>();
        for (XdiStatement s : p_statements) {
            result.add(s.asString());
        }
        return result;
    }

    /**
     * Matches the subject text exactly; Base.setup also uses this to spot a $false answer.
     */
    static boolean hasSubject(List<XdiStatement> p_statements, String p_subject) {
        for (XdiStatement s : p_statements) {
            if (p_subject.equals(s.getSubject().asString())) {
                return true;
            }
        }
        return false;
    }

    public static void assertStatements(List<XdiStatement> p_response, String... p_expected) {
        Set<String> response = asStrings(p_response);
        for (String expected : p_expected) {
            Assert.assertTrue(response.contains(expected), "Statement " + expected + " is missing in response: " + p_response);
        }
    }

    /**
     * Passes when any $false subject is present, whether or not a $true is also there.
     */
    public static void assertFalseStatement(List<XdiStatement> p_response) {
        Assert.assertTrue(hasSubject(p_response, "$false"), "Expected $false statement in response: " + p_response);
    }

    public static void assertTrueStatement(List<XdiStatement> p_response) {
        Assert.assertTrue(hasSubject(p_response, "$true") && !hasSubject(p_response, "$false"),
                "Expected $true statement and no $false statement in response: " + p_response);
    }

    public static void assertAuthDataInvalid(List<XdiStatement> p_response) {
        assertStatements(p_response, "$false/$error/$auth$data$invalid");
    }

    public static void assertRequestForbidden(List<XdiStatement> p_response) {
        assertStatements(p_response, "$false/$error/$request$forbidden");
    }

    /**
     * Every statement must both start with p_prefix and appear verbatim in p_graph. With response
     * {=a/()/+b, =a/()/+c} and prefix "=a/()/+b", the second statement fails; an empty response
     * fails at once.
     */
    public static void assertOnlyStatementsFromGraphStartsWith(List<XdiStatement> p_response, List<String> p_graph, String p_prefix) {
        Assert.assertFalse(p_response.isEmpty(), "Response is empty.");
        for (XdiStatement s : p_response) {
            String statement = s.asString();
            Assert.assertTrue(statement.startsWith(p_prefix) && p_graph.contains(statement),
                    "Statement " + statement + " is not a statement of the graph that starts with " + p_prefix + ", response: " + p_response);
        }
    }
}

/*
 * Shared fixture for the flag-filter $get tests. graph() returns a fixed list under =!1111 that
 * mixes three kinds of statement: contextual ()/ statements, literal !1!, !2! and ! values
 * (including one binary data URI), and relational $is, $get and $example statements. Subclasses
 * inherit this graph and add only a test() that sends a $get with some GetOpFilter types and lists
 * the expected statements.
 */
package org.daltaren.testtool.server.test.getfilter;

import static java.util.Arrays.asList;

import java.util.List;

import org.daltaren.testtool.server.Base;

public class BaseFlagFilter extends Base {

    @Override
    public List<String> graph() {
        // These strings use the fixed =!1111 and =!2222 rather than format placeholders, so
        // subclasses name =!1111 directly in their requests and expected lists.
        return asList(
                "()/()/=!1111", // =!1111   
                "()/()/=!2222", // =!2222   
                "=!1111/()/+tel", // .+tel-
                "=!1111/()/$do", // .$do-
                "=!1111+tel/()/+work", // .->+work
                "=!1111+tel/()/+private", // .->+private
                "=!1111+tel/()/+past", // .->+past
                "=!1111$do/()/$not", // .$not--
                "=!1111+tel+private/()/+s", // .s--
                "=!1111+tel+work/!1!/(data:,11)", // !->11
                "=!1111+tel+work/!2!/(data:,22)", // !->22
                "=!1111+tel+private/!1!/(data:,11)", // !->11
                "=!1111+tel+private/!2!/(data:,22)", // !->22
                "=!1111+tel+private/!/(data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAUA)", // !-->

                // $is
                "()/$is/(=!1111)", // $is->
                "=!1111$do/$is$do/=!2222", // .$is$do->

                // $get 
                "=!1111$do/$get/=!1111", // $get->
                "=!1111$do$not/$get/(=!1111+tel+private/!1!)", // .$not-$get->!1!

                // $example
                "=!1111+tel+private/$example/=!1111+tel+past"
        );
    }
}

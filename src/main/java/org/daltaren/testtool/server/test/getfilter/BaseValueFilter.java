/*
 * Shared fixture for the value-filter $get tests. graph() repeats the BaseFlagFilter statements
 * and adds three instances, !1, !2 and !3, under =!1111, each with *name, *age and *mobile
 * literals. Every instance has different values (Smith, Johnson and Williams; 35, 37 and 38). That
 * lets each subclass pass a filter string to sendGetAsOwner and expect exactly one statement back.
 */
package org.daltaren.testtool.server.test.getfilter;

import static java.util.Arrays.asList;

import java.util.List;

import org.daltaren.testtool.server.Base;

public class BaseValueFilter extends Base {

    /**
     * The values are spread so each filter test isolates one instance: *lliam* and *lliams fit
     * only Williams, Smith fits only !1, and 35 is the only age at or below 36.
     */
    @Override
    public List<String> graph() {
        // This class extends Base, not BaseFlagFilter, so edits to BaseFlagFilter's list do not
        // reach the first part of this one.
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
                "=!1111+tel+private/$example/=!1111+tel+past",
                "=!1111/()/!1", // .!1--
                "=!1111/()/!2", // .!2--
                "=!1111/()/!3", // .!3--

                "=!1111!1/()/*name", // !1.*name-
                "=!1111!2/()/*name", // !2.*name-
                "=!1111!3/()/*name", // !3.*name-

                "=!1111!1/()/*age", // !1.*age-
                "=!1111!2/()/*age", // !2.*age-
                "=!1111!3/()/*age", // !3.*age-

                "=!1111!1/()/*mobile", // !1.*mobile--
                "=!1111!2/()/*mobile", // !2.*mobile--
                "=!1111!3/()/*mobile", // !3.*mobile--

                "=!1111!1*name/!/(data:,Smith)", // .!1*name-->
                "=!1111!2*name/!/(data:,Johnson)", // .!2*name-->
                "=!1111!3*name/!/(data:,Williams)", // .!3*name-->

                "=!1111!1*age/!/(data:,35)", // .!1*age-->
                "=!1111!2*age/!/(data:,37)", // .!2*age-->
                "=!1111!3*age/!/(data:,38)", // .!3*age-->

                "=!1111!1*mobile/!/(data:,555-555-555)", // .!1*mobile-->
                "=!1111!2*mobile/!/(data:,777-777-777)", // .!2*mobile-->
                "=!1111!3*mobile/!/(data:,888-888-888)" // .!3*mobile-->
        );
    }
}

/*
 * Supplies the graph that the $add link contract tests run against. %1$s holds +tel with +work,
 * +private and +past, and literals !1! and !2! sit under +work and +private. %1$s$do names %2$s
 * through $is$do and grants $add on %1$s. %1$s$do$not denies $add on %1$s+tel+private. The
 * placeholders %1$s and %2$s are filled in by format.
 */
package org.daltaren.testtool.server.test.lc;

import java.util.Arrays;
import java.util.List;

import org.daltaren.testtool.server.Base;

public class BaseAddLC extends Base {
    
    @Override
    public List<String> graph() {
        return format(Arrays.asList(
            "()/()/%1$s",
            "()/()/%2$s",
            "%1$s/()/+tel",
            "%1$s/()/$do",
            "%1$s+tel/()/+work",
            "%1$s+tel/()/+private",
            "%1$s+tel/()/+past",
            "%1$s$do/()/$not",
            "%1$s+tel+private/()/+s",
            "%1$s+tel+work/!1!/(data:,11)",
            "%1$s+tel+work/!2!/(data:,22)",
            "%1$s+tel+private/!1!/(data:,11)",
            "%1$s+tel+private/!2!/(data:,22)",
            "()/$is/(%1$s)",
            "%1$s$do/$is$do/%2$s",
            "%1$s$do/$add/%1$s",
            "%1$s$do$not/$add/%1$s+tel+private",
            "%1$s+tel+private/$example/%1$s+tel+past"));
    }
}

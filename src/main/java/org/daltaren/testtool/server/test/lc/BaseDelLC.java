/*
 * Supplies the same graph as the other link contract fixtures, with $del as the operation. %1$s$do
 * grants $del on all of %1$s to %2$s, and %1$s$do$not denies $del on %1$s+tel+private and
 * everything beneath it. The placeholders are filled in by format.
 */
package org.daltaren.testtool.server.test.lc;

import java.util.Arrays;
import java.util.List;

import org.daltaren.testtool.server.Base;

public class BaseDelLC extends Base {
    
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
            "%1$s$do/$del/%1$s",
            "%1$s$do$not/$del/%1$s+tel+private",
            "%1$s+tel+private/$example/%1$s+tel+past"));
    }
}

/*
 * Supplies the graph for the $mod tests. It grants $del on %1$s and $mod only on %1$s+tel+work,
 * and denies $del on %1$s+tel+private. A $mod is therefore expected to pass only for statements
 * under +tel+work. The placeholders %1$s and %2$s are filled in by format.
 */
package org.daltaren.testtool.server.test.lc;

import java.util.Arrays;
import java.util.List;

import org.daltaren.testtool.server.Base;

public class BaseModLC extends Base {
    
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
            "%1$s$do/$mod/%1$s+tel+work",
            "%1$s$do$not/$del/%1$s+tel+private",
            "%1$s+tel+private/$example/%1$s+tel+past"));
    }
}

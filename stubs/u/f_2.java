// Stand-in for the bundled compat ArraySet.
package u;

import java.util.LinkedHashSet;

public final class f_2<E> extends LinkedHashSet<E> {
    public f_2(int capacity) {
        super(capacity);
    }
}

// Stand-in for the bundled Kotlin list helpers take, firstOrNull and getOrNull.
package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListHelpers {
    @SuppressWarnings("rawtypes")
    public static List take(List list, int n) {
        return CollectionsKt.take(list, n);
    }

    public static Object firstOrNull(List<?> list) {
        return CollectionsKt.firstOrNull(list);
    }

    public static Object getOrNull(List<?> list, int index) {
        return CollectionsKt.getOrNull(list, index);
    }
}

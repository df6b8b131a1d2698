// Stand-in for the bundled Kotlin listOf.
package util;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class ListFactory {
    @SuppressWarnings("rawtypes")
    public static List listOf(Object[] elements) {
        return ArraysKt.asList(elements);
    }
}

// Stand-in for the bundled Kotlin string helper isBlank.
package text;

public final class StringHelpers {
    public static boolean isBlank(String s) {
        return kotlin.text.StringsKt.isBlank(s);
    }
}

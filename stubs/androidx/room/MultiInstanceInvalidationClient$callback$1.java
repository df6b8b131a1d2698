// Stand-in for Room's multi-instance invalidation callback: tables changed by another process.
package androidx.room;

public final class MultiInstanceInvalidationClient$callback$1 {
    public static void onInvalidation(MultiInstanceInvalidationClient client, String[] tables) {
        client.sink.accept(tables);
    }
}

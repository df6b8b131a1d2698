// Stand-in for the bundled compat permission check.
package android.support.v4.media.session;

import android.content.Context;

public final class a_2 {
    public static int h(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}

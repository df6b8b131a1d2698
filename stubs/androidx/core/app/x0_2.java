// Stand-in for the bundled compat Person: name, icon, uri, key, bot, important.
package androidx.core.app;

import androidx.core.graphics.drawable.IconCompat;

public final class x0_2 {
    public CharSequence a;
    public IconCompat b;
    public String c;
    public String d;
    public boolean e;
    public boolean f;
}

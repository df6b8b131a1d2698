// Stand-in for the bundled compat ShortcutInfo: its fields as the builder fills them.
package l0;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.x0_2;
import androidx.core.graphics.drawable.IconCompat;

import java.util.Set;

public final class a_2 {
    public Context a;
    public String b;
    public Intent[] c;
    public CharSequence d;
    public CharSequence e;
    public IconCompat f;
    public x0_2[] g;
    public Set<String> h;
    public boolean i;
}

// Stand-in for the bundled compat ShortcutInfoCompat: its fields as the builder fills them.
package androidx.core.content.pm;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.Person;
import androidx.core.graphics.drawable.IconCompat;

import java.util.Set;

public final class ShortcutInfoCompat {
    public Context context;
    public String id;
    public Intent[] intents;
    public CharSequence label;
    public CharSequence longLabel;
    public IconCompat icon;
    public Person[] persons;
    public Set<String> categories;
    public boolean isLongLived;
}

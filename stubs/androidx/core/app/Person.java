// Stand-in for the bundled compat Person: name, icon, uri, key, bot, important.
package androidx.core.app;

import androidx.core.graphics.drawable.IconCompat;

public final class Person {
    public CharSequence name;
    public IconCompat icon;
    public String uri;
    public String key;
    public boolean isBot;
    public boolean isImportant;
}

// Stand-in for the bundled compat ShortcutManagerCompat: publishes through the platform ShortcutManager.
package androidx.core.content.pm;

import android.app.Person;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

public final class ShortcutManagerCompat {
    /** Publishes the shortcut as a dynamic shortcut. */
    public static boolean pushDynamicShortcut(Context context, ShortcutInfoCompat shortcut) {
        Person[] persons = new Person[shortcut.persons.length];
        for (int i = 0; i < persons.length; i++) {
            androidx.core.app.Person p = shortcut.persons[i];
            persons[i] = new Person.Builder().setName(p.name).setIcon(p.icon.icon).setUri(p.uri).setKey(p.key).setBot(p.isBot).setImportant(p.isImportant).build();
        }
        ShortcutInfo info = new ShortcutInfo.Builder(context, shortcut.id).setShortLabel(shortcut.label).setLongLabel(shortcut.longLabel)
                .setIcon(shortcut.icon.icon).setIntents(shortcut.intents).setCategories(shortcut.categories).setPersons(persons).setLongLived(shortcut.isLongLived).build();
        context.getSystemService(ShortcutManager.class).pushDynamicShortcut(info);
        // This stub always returns true, while the library checks the platform version and
        // shortcut limits first and can return false.
        return true;
    }
}

// Stand-in for the bundled compat ShortcutManager: publishes through the platform ShortcutManager.
package l0;

import android.app.Person;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import androidx.core.app.x0_2;

public final class c_2 {
    /** Publishes the shortcut as a dynamic shortcut. */
    public static boolean h(Context context, a_2 shortcut) {
        Person[] persons = new Person[shortcut.g.length];
        for (int i = 0; i < persons.length; i++) {
            x0_2 p = shortcut.g[i];
            persons[i] = new Person.Builder().setName(p.a).setIcon(p.b.icon).setUri(p.c).setKey(p.d).setBot(p.e).setImportant(p.f).build();
        }
        ShortcutInfo info = new ShortcutInfo.Builder(context, shortcut.b).setShortLabel(shortcut.d).setLongLabel(shortcut.e)
                .setIcon(shortcut.f.icon).setIntents(shortcut.c).setCategories(shortcut.h).setPersons(persons).setLongLived(shortcut.i).build();
        context.getSystemService(ShortcutManager.class).pushDynamicShortcut(info);
        return true;
    }
}

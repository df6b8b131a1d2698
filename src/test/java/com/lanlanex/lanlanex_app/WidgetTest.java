/*
 * Checks what each home-screen widget size shows for given widget.* values in the
 * HomeWidgetPreferences file, and that tapping a widget opens MainActivity with its surface route.
 * place writes the values, clearing earlier ones, then places a widget through Robolectric's app
 * widget shadow and returns the inflated view; text, image and rows read that view back. Task rows
 * are identified by title and dot drawable name, and counts are expected in Persian digits.
 */
package com.lanlanex.lanlanex_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Context context = RuntimeEnvironment.getApplication();

    // Stores the widget.* values, then places a widget, which runs the provider's onUpdate.
    private View place(Class<? extends AppWidgetProvider> provider, int layout, Object... keyValues) {
        // clear() drops values from the previous place call, so only the keys given here exist.
        SharedPreferences.Editor editor = context.getSharedPreferences("HomeWidgetPreferences", 0).edit().clear();
        // Arguments come in key, value pairs; an odd count reads past the end of the array and
        // throws.
        for (int i = 0; i < keyValues.length; i += 2) {
            String key = "widget." + keyValues[i];
            Object value = keyValues[i + 1];
            if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else {
                // Any value that is not an Integer or Boolean is cast to String, so a Long or
                // Double would throw ClassCastException.
                editor.putString(key, (String) value);
            }
        }
        // commit writes synchronously, so the provider sees the values when it runs.
        editor.commit();
        ShadowAppWidgetManager shadow = shadowOf(AppWidgetManager.getInstance(context));
        return shadow.getViewFor(shadow.createWidget(provider, layout));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int image(View view) {
        // The resource id the drawable was created from, as recorded by Robolectric's drawable
        // shadow.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    // Each row as "title/dot".
    private static List<String> rows(View root, int container) {
        ViewGroup group = root.findViewById(container);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View row = group.getChildAt(i);
            // Using the dot drawable's entry name, such as widget_dot_p1, keeps the assertions
            // independent of numeric ids.
            rows.add(text(row, R.id.row_title) + "/" + row.getResources().getResourceEntryName(image(row.findViewById(R.id.row_dot))));
        }
        return rows;
    }

    @Test
    public void smallShowsDatesCountsAndTheFirstMatchingSummary() {
        // With 12 total, 2 overdue and 3 done, the summary line picks the overdue text first.
        View v = place(LanlanexWidgetSmall.class, R.layout.lanlanex_widget_small, "dow", "شنبه", "jalali", "۲۵ آذر", "tasksTotal", 12, "tasksOverdue", 2, "tasksDone", 3);
        assertEquals("شنبه", text(v, R.id.sw_dow));
        assertEquals("۲۵ آذر", text(v, R.id.sw_jalali));
        assertEquals("۱۲ کار", text(v, R.id.sw_total));
        assertEquals("۲ عقب\u200cافتاده", text(v, R.id.sw_sub));
        // With no total, the overdue count alone is not shown; the missing day falls back to a
        // dash and the summary to the calm-day text.
        v = place(LanlanexWidgetSmall.class, R.layout.lanlanex_widget_small, "tasksOverdue", 2);
        assertEquals("—", text(v, R.id.sw_dow));
        assertEquals("روزی آرام", text(v, R.id.sw_sub));
        // With total 4 and 3 done the done count is shown; without a done count, the all-ahead
        // text.
        v = place(LanlanexWidgetSmall.class, R.layout.lanlanex_widget_small, "tasksTotal", 4, "tasksDone", 3);
        assertEquals("۳ انجام\u200cشده", text(v, R.id.sw_sub));
        v = place(LanlanexWidgetSmall.class, R.layout.lanlanex_widget_small, "tasksTotal", 4);
        assertEquals("همه پیش\u200cرو", text(v, R.id.sw_sub));
    }

    @Test
    public void mediumShowsMoodStreakThreeRowsAndTheFirstReminder() {
        // Priority 5 gives the p3 dot, the blank-titled task is left out and the done task gets
        // the done dot; only three rows fit.
        String tasks = "[{\"title\":\"a\",\"priority\":5},{\"title\":\" \",\"priority\":1},{\"title\":\"b\",\"priority\":1},"
                + "{\"title\":\"c\",\"priority\":2,\"done\":true},{\"title\":\"d\",\"priority\":2},{\"title\":\"e\",\"priority\":-1}]";
        View v = place(LanlanexWidgetMedium.class, R.layout.lanlanex_widget_medium, "header", "سه‌شنبه", "gregorian", "Dec 16", "greeting", "سلام",
                "mood", "happy", "streak", 7, "tasks", tasks, "reminders", "[{\"label\":\"\",\"when\":\"8\"},{\"label\":\"دارو\",\"when\":\"۹:۰۰\"}]");
        assertEquals("سه‌شنبه", text(v, R.id.mw_header));
        assertEquals("Dec 16", text(v, R.id.mw_gregorian));
        assertEquals("سلام", text(v, R.id.mw_summary));
        assertEquals(R.drawable.sim_mood_happy, image(v.findViewById(R.id.mw_mood)));
        assertEquals(View.VISIBLE, v.findViewById(R.id.mw_streak).getVisibility());
        assertEquals("\ud83d\udd25 ۷", text(v, R.id.mw_streak));
        assertEquals(List.of("a/widget_dot_p3", "b/widget_dot_p1", "c/widget_dot_done"), rows(v, R.id.mw_tasks_container));
        // Five tasks with titles, less the three rows shown, leave 2 more.
        assertEquals("+۲ مورد دیگر", text(v, R.id.mw_more));
        // The first reminder has an empty label and is skipped, so the second is shown.
        assertEquals("⏰ دارو — ۹:۰۰", text(v, R.id.mw_next_reminder));

        v = place(LanlanexWidgetMedium.class, R.layout.lanlanex_widget_medium, "mood", "sleepy", "tasks", "[{\"title\":\"d\"}]");
        // An unknown mood falls back to the idle image.
        assertEquals(R.drawable.sim_mood_idle, image(v.findViewById(R.id.mw_mood)));
        // Without a streak value the streak view is hidden.
        assertEquals(View.GONE, v.findViewById(R.id.mw_streak).getVisibility());
        assertEquals(List.of("d/widget_dot_p0"), rows(v, R.id.mw_tasks_container));
        // With one task nothing is left over, so the more line is empty.
        assertEquals("", text(v, R.id.mw_more));
        assertEquals("⏰ یادآوری بعدی ندارید", text(v, R.id.mw_next_reminder));

        v = place(LanlanexWidgetMedium.class, R.layout.lanlanex_widget_medium);
        // With no data and no loggedIn flag, the first row is a sign-in prompt.
        assertTrue(rows(v, R.id.mw_tasks_container).get(0).startsWith("وارد سیمرغ شوید"));
        v = place(LanlanexWidgetMedium.class, R.layout.lanlanex_widget_medium, "loggedIn", true);
        // Logged in with no tasks, a single empty-day row with a p0 dot is shown.
        assertEquals(List.of("امروز کاری ثبت نکرده\u200cاید — یک گام کوچک بنویسید/widget_dot_p0"), rows(v, R.id.mw_tasks_container));
    }

    @Test
    public void largeShowsCountsSixRowsTwoRemindersAndGoals() {
        StringBuilder tasks = new StringBuilder("[");
        // Nine tasks, t1 to t9, none with a priority.
        for (int i = 1; i <= 9; i++) {
            tasks.append(i > 1 ? "," : "").append("{\"title\":\"t").append(i).append("\"}");
        }
        View v = place(LanlanexWidgetLarge.class, R.layout.lanlanex_widget_large, "greeting", "صبح بخیر", "tasksTotal", 9, "tasksDone", 2,
                "remindersCount", 1, "tasks", tasks + "]", "reminders", "[{\"label\":\"ورزش\",\"when\":\"۱۸\"}]", "goals", "۳ هدف");
        assertEquals("صبح بخیر", text(v, R.id.lw_greeting));
        // The summary joins the total, done and reminder counts.
        assertEquals("۹ وظیفه، ۲ انجام، ۱ یادآور", text(v, R.id.lw_summary));
        List<String> rows = rows(v, R.id.lw_tasks_container);
        // Six task rows plus a seventh that counts the 3 left over.
        assertEquals(7, rows.size());
        assertEquals("t6/widget_dot_p0", rows.get(5));
        assertEquals("+ ۳ مورد دیگر/widget_dot_p0", rows.get(6));
        assertEquals("⏰ ورزش — ۱۸", text(v, R.id.lw_reminder1));
        // There is only one reminder, so the second line is empty.
        assertEquals("", text(v, R.id.lw_reminder2));
        assertEquals("۳ هدف", text(v, R.id.lw_goals));

        // The tasks value is cut-off JSON and is treated as no tasks, so the empty-day texts win
        // even though 4 tasks are overdue.
        v = place(LanlanexWidgetLarge.class, R.layout.lanlanex_widget_large, "tasks", "[{\"title\":", "loggedIn", true, "tasksOverdue", 4);
        assertEquals("امروز کاری ثبت نکرده\u200cاید — وقت یک گام تازه است", text(v, R.id.lw_summary));
        assertEquals(List.of("امروز کاری ثبت نکرده\u200cاید — یک گام کوچک بنویسید/widget_dot_p0"), rows(v, R.id.lw_tasks_container));
        assertEquals("⏰ یادآور پیش\u200cرویی نیست", text(v, R.id.lw_reminder1));
    }

    @Test
    public void tapOpensMainActivityWhichKeepsTheSurfaceRoute() {
        // Clicking the placed root fires the widget's tap intent, which Robolectric records as a
        // started activity.
        place(LanlanexWidgetMedium.class, R.layout.lanlanex_widget_medium).performClick();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, tap).create().get();
        // The route names the surface of the widget that was tapped.
        assertEquals("lanlanex://widget?surface=LanlanexWidgetMedium", activity.getPendingRoute());
    }
}

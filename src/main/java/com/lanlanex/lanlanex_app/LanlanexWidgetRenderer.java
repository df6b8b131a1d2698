/*
 * Renders three home-screen widget sizes from values stored under widget.* keys in one
 * SharedPreferences file, and pushes each result to AppWidgetManager. updateAll finds every placed
 * widget id for the small, medium and large provider classes and hands each one to updateOne.
 * updateOne picks a builder by provider class, attaches a tap intent that opens MainActivity, and
 * calls updateAppWidget. The builders read only preferences and share helpers: faNum for number
 * text, parseTasks and parseReminders for the JSON lists, taskRow and hintRow for list rows, and
 * applyMascot for the mood image and streak badge. Nothing is cached between calls, so each update
 * shows the preferences as they are at that moment.
 */
package com.lanlanex.lanlanex_app;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;

import app.handler.DrawableRes;
import app.handler.IdRes;
import app.handler.LayoutRes;
import app.handler.ReminderItem;
import app.handler.TaskItem;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * Holds no mutable state; the private constructor leaves INSTANCE as the only instance, and every
 * caller goes through it.
 */
public final class LanlanexWidgetRenderer {
    /**
     * Name of the single preferences file that updateOne opens in MODE_PRIVATE and passes to every
     * builder.
     */
    private static final String PREFS = "HomeWidgetPreferences";
    public static final LanlanexWidgetRenderer INSTANCE = new LanlanexWidgetRenderer();

    private LanlanexWidgetRenderer() {
    }

    // Replaces ASCII digits with Persian digits.
    private final String faNum(int number) {
        // Works on the decimal text of the number, so any character that is not a digit, such as a
        // leading '-', passes through the default case unchanged; for example -5 becomes '-'
        // followed by the mapped five.
        String digits = String.valueOf(number);
        StringBuilder sb = new StringBuilder(digits.length());
        int length = digits.length();
        for (int index = 0; index < length; index++) {
            char digit = digits.charAt(index);
            switch (digit) {
                case '0':
                    digit = '\u06f0';
                    break;
                case '1':
                    digit = '\u06f1';
                    break;
                case '2':
                    digit = '\u06f2';
                    break;
                case '3':
                    digit = '\u06f3';
                    break;
                case '4':
                    digit = '\u06f4';
                    break;
                case '5':
                    digit = '\u06f5';
                    break;
                case '6':
                    digit = '\u06f6';
                    break;
                case '7':
                    digit = '\u06f7';
                    break;
                case '8':
                    digit = '\u06f8';
                    break;
                case '9':
                    digit = '\u06f9';
                    break;
                default:
                    break;
            }
            sb.append(digit);
        }
        return sb.toString();
    }

    /**
     * Returns an empty list for null input, empty text, or any parse failure, including an element
     * that is not an object. Missing fields default to priority 0, an empty title and not done.
     * Because one try covers the whole array, a single bad element discards every task rather than
     * just that one.
     */
    private final List<TaskItem> parseTasks(String json) {
        if (json != null) {
            try {
                if (json.length() != 0) {
                    JSONArray array = new JSONArray(json);
                    // Covers indices 0 up to but not including the array length; the size from
                    // collectionSizeOrDefault only presizes the list.
                    IntRange range = RangesKt.until(0, array.length());
                    List<TaskItem> tasks = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
                    IntIterator iterator = range.iterator();
                    while (iterator.hasNext()) {
                        JSONObject item = array.getJSONObject(iterator.nextInt());
                        String title = item.optString("title", "");
                        tasks.add(new TaskItem(item.optInt("priority", 0), title, item.optBoolean("done", false)));
                    }
                    // Tasks with a blank title are left out.
                    List<TaskItem> filtered = new ArrayList<>();
                    for (TaskItem taskItem : tasks) {
                        if (!StringsKt.isBlank(taskItem.title)) {
                            filtered.add(taskItem);
                        }
                    }
                    return filtered;
                }
            } catch (Exception unused) {
            }
        }
        return CollectionsKt.emptyList();
    }

    private final RemoteViews taskRow(Context context, TaskItem taskItem) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), LayoutRes.widget_task_row);
        remoteViews.setTextViewText(IdRes.row_title, taskItem.title);
        // A done task always gets the done dot, whatever its priority; otherwise priority 3 or
        // above shares one dot. For example, priority 5 not done gives p3, priority -1 gives p0,
        // and priority 3 done gives the done dot.
        int dot = taskItem.done ? DrawableRes.widget_dot_done : taskItem.priority >= 3 ? DrawableRes.widget_dot_p3 : taskItem.priority == 2 ? DrawableRes.widget_dot_p2 : taskItem.priority == 1 ? DrawableRes.widget_dot_p1 : DrawableRes.widget_dot_p0;
        remoteViews.setImageViewResource(IdRes.row_dot, dot);
        return remoteViews;
    }

    /**
     * Reuses the task row layout with the p0 dot, so hint and overflow messages line up with real
     * task rows in the same container.
     */
    private final RemoteViews hintRow(Context context, String text) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), LayoutRes.widget_task_row);
        remoteViews.setTextViewText(IdRes.row_title, text);
        remoteViews.setImageViewResource(IdRes.row_dot, DrawableRes.widget_dot_p0);
        return remoteViews;
    }

    /**
     * The two ids name views in the caller's layout, which lets the medium and large builders
     * share this logic. A null or unrecognised mood string falls back to the idle image.
     */
    private final void applyMascot(RemoteViews remoteViews, SharedPreferences sharedPreferences, int moodId, int streakId) {
        String mood = sharedPreferences.getString("widget.mood", "idle");
        int moodRes;
        if (mood != null) {
            switch (mood) {
                case "happy":
                    moodRes = DrawableRes.sim_mood_happy;
                    break;
                case "glowing":
                    moodRes = DrawableRes.sim_mood_glowing;
                    break;
                case "longing":
                    moodRes = DrawableRes.sim_mood_longing;
                    break;
                case "celebrate":
                    moodRes = DrawableRes.sim_mood_celebrate;
                    break;
                default:
                    moodRes = DrawableRes.sim_mood_idle;
                    break;
            }
        } else {
            moodRes = DrawableRes.sim_mood_idle;
        }
        remoteViews.setImageViewResource(moodId, moodRes);
        int streak = sharedPreferences.getInt("widget.streak", 0);
        // A zero or negative streak hides the badge entirely.
        if (streak > 0) {
            remoteViews.setViewVisibility(streakId, View.VISIBLE);
            // The badge text is a fixed symbol prefix, a space, then the streak in Persian digits
            // through faNum.
            remoteViews.setTextViewText(streakId, "\ud83d\udd25 " + faNum(streak));
            return;
        }
        remoteViews.setViewVisibility(streakId, View.GONE);
    }

    /**
     * Shows two date strings, each with a fixed placeholder when absent, plus a count line and a
     * subtitle. All of these come from stored counts; the task JSON is not read here.
     */
    private final RemoteViews buildSmall(Context context, SharedPreferences sharedPreferences) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), LayoutRes.lanlanex_widget_small);
        remoteViews.setTextViewText(IdRes.sw_dow, sharedPreferences.getString("widget.dow", "\u2014"));
        remoteViews.setTextViewText(IdRes.sw_jalali, sharedPreferences.getString("widget.jalali", "\u2014"));
        int total = sharedPreferences.getInt("widget.tasksTotal", 0);
        int overdue = sharedPreferences.getInt("widget.tasksOverdue", 0);
        int done = sharedPreferences.getInt("widget.tasksDone", 0);
        remoteViews.setTextViewText(IdRes.sw_total, faNum(total) + " \u06a9\u0627\u0631");
        // The cases are checked in order. A total of 0 always shows the first fixed text, even if
        // the overdue or done counts are nonzero. Otherwise the overdue count wins, then the done
        // count, then a second fixed text. For example, total 4, overdue 0, done 2 shows the done
        // count.
        remoteViews.setTextViewText(IdRes.sw_sub, total == 0 ? "\u0631\u0648\u0632\u06cc \u0622\u0631\u0627\u0645" : overdue > 0 ? faNum(overdue) + " \u0639\u0642\u0628\u200c\u0627\u0641\u062a\u0627\u062f\u0647" : done > 0 ? faNum(done) + " \u0627\u0646\u062c\u0627\u0645\u200c\u0634\u062f\u0647" : "\u0647\u0645\u0647 \u067e\u06cc\u0634\u200c\u0631\u0648");
        return remoteViews;
    }

    private final RemoteViews buildMedium(Context context, SharedPreferences sharedPreferences) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), LayoutRes.lanlanex_widget_medium);
        remoteViews.setTextViewText(IdRes.mw_header, sharedPreferences.getString("widget.header", "\u2014"));
        remoteViews.setTextViewText(IdRes.mw_gregorian, sharedPreferences.getString("widget.gregorian", ""));
        remoteViews.setTextViewText(IdRes.mw_summary, sharedPreferences.getString("widget.greeting", ""));
        applyMascot(remoteViews, sharedPreferences, IdRes.mw_mood, IdRes.mw_streak);
        // The container is cleared first so the rows added below are the only children applied by
        // this RemoteViews.
        remoteViews.removeAllViews(IdRes.mw_tasks_container);
        List<TaskItem> tasks = parseTasks(sharedPreferences.getString("widget.tasks", "[]"));
        if (tasks.isEmpty()) {
            remoteViews.addView(IdRes.mw_tasks_container, hintRow(context, fallbackHint(sharedPreferences)));
        } else {
            // Only the first three tasks in stored order are shown; the rest are counted in
            // mw_more further down.
            for (TaskItem taskItem : CollectionsKt.take(tasks, 3)) {
                remoteViews.addView(IdRes.mw_tasks_container, taskRow(context, taskItem));
            }
        }
        List<ReminderItem> reminders = parseReminders(sharedPreferences.getString("widget.reminders", "[]"));
        // Takes the first reminder after blank labels are removed, and uses a fixed text when
        // there is none.
        ReminderItem reminderItem = CollectionsKt.firstOrNull(reminders);
        remoteViews.setTextViewText(IdRes.mw_next_reminder, reminderItem != null ? "\u23f0 " + reminderItem.label + " \u2014 " + reminderItem.when : "\u23f0 \u06cc\u0627\u062f\u0622\u0648\u0631\u06cc \u0628\u0639\u062f\u06cc \u0646\u062f\u0627\u0631\u06cc\u062f");
        // For example, 5 tasks give 2 more. With 2 tasks the result is -1, which is clamped to 0,
        // and the label is set to an empty string.
        int more = tasks.size() - 3;
        if (more < 0) {
            more = 0;
        }
        remoteViews.setTextViewText(IdRes.mw_more, more > 0 ? "+" + faNum(more) + " \u0645\u0648\u0631\u062f \u062f\u06cc\u06af\u0631" : "");
        return remoteViews;
    }

    private final RemoteViews buildLarge(Context context, SharedPreferences sharedPreferences) {
        String summary;
        // Like the medium layout, but it builds a multi-part summary from stored counts, shows up
        // to six task rows with an overflow row, and shows two reminder lines and a goals line.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), LayoutRes.lanlanex_widget_large);
        remoteViews.setTextViewText(IdRes.lw_header, sharedPreferences.getString("widget.header", "\u2014"));
        remoteViews.setTextViewText(IdRes.lw_gregorian, sharedPreferences.getString("widget.gregorian", ""));
        remoteViews.setTextViewText(IdRes.lw_greeting, sharedPreferences.getString("widget.greeting", ""));
        applyMascot(remoteViews, sharedPreferences, IdRes.lw_mood, IdRes.lw_streak);
        int total = sharedPreferences.getInt("widget.tasksTotal", 0);
        int overdue = sharedPreferences.getInt("widget.tasksOverdue", 0);
        int done = sharedPreferences.getInt("widget.tasksDone", 0);
        int reminderCount = sharedPreferences.getInt("widget.remindersCount", 0);
        // The summary uses the stored counts, not the parsed task list; widget.tasksTotal and
        // widget.tasks are separate keys. Only when both the task total and the reminder count are
        // 0 is a fixed text used.
        if (total == 0 && reminderCount == 0) {
            summary = "\u0627\u0645\u0631\u0648\u0632 \u06a9\u0627\u0631\u06cc \u062b\u0628\u062a \u0646\u06a9\u0631\u062f\u0647\u200c\u0627\u06cc\u062f \u2014 \u0648\u0642\u062a \u06cc\u06a9 \u06af\u0627\u0645 \u062a\u0627\u0632\u0647 \u0627\u0633\u062a";
        } else {
            StringBuilder sb = new StringBuilder();
            // In this branch the total part is always present, even when it is 0 (for example,
            // total 0 with 1 reminder). Each later part is added, after a separator, only when its
            // count is positive. For example, total 3, overdue 1, done 0 and 2 reminders gives the
            // total, overdue and reminder parts.
            sb.append(faNum(total) + " \u0648\u0638\u06cc\u0641\u0647");
            if (overdue > 0) {
                sb.append("\u060c " + faNum(overdue) + " \u0639\u0642\u0628\u200c\u0627\u0641\u062a\u0627\u062f\u0647");
            }
            if (done > 0) {
                sb.append("\u060c " + faNum(done) + " \u0627\u0646\u062c\u0627\u0645");
            }
            if (reminderCount > 0) {
                sb.append("\u060c " + faNum(reminderCount) + " \u06cc\u0627\u062f\u0622\u0648\u0631");
            }
            summary = sb.toString();
        }
        remoteViews.setTextViewText(IdRes.lw_summary, summary);
        remoteViews.removeAllViews(IdRes.lw_tasks_container);
        List<TaskItem> tasks = parseTasks(sharedPreferences.getString("widget.tasks", "[]"));
        if (tasks.isEmpty()) {
            remoteViews.addView(IdRes.lw_tasks_container, hintRow(context, fallbackHint(sharedPreferences)));
        } else {
            for (TaskItem taskItem : CollectionsKt.take(tasks, 6)) {
                remoteViews.addView(IdRes.lw_tasks_container, taskRow(context, taskItem));
            }
            // With 9 tasks, six rows are added and then a hint row carrying 3. Unlike the medium
            // layout, the overflow becomes a row in the container rather than separate text.
            int more = tasks.size() - 6;
            if (more > 0) {
                remoteViews.addView(IdRes.lw_tasks_container, hintRow(context, "+ " + faNum(more) + " \u0645\u0648\u0631\u062f \u062f\u06cc\u06af\u0631"));
            }
        }
        List<ReminderItem> reminders = parseReminders(sharedPreferences.getString("widget.reminders", "[]"));
        ReminderItem first = CollectionsKt.getOrNull(reminders, 0);
        // Only the first reminder line has a fixed fallback text; the second line is left empty
        // when there is no second reminder.
        remoteViews.setTextViewText(IdRes.lw_reminder1, first != null ? "\u23f0 " + first.label + " \u2014 " + first.when : "\u23f0 \u06cc\u0627\u062f\u0622\u0648\u0631 \u067e\u06cc\u0634\u200c\u0631\u0648\u06cc\u06cc \u0646\u06cc\u0633\u062a");
        ReminderItem second = CollectionsKt.getOrNull(reminders, 1);
        remoteViews.setTextViewText(IdRes.lw_reminder2, second != null ? "\u23f0 " + second.label + " \u2014 " + second.when : "");
        String goals = sharedPreferences.getString("widget.goals", "");
        remoteViews.setTextViewText(IdRes.lw_goals, goals != null ? goals : "");
        return remoteViews;
    }

    /**
     * Same parsing rules as parseTasks. label and when default to empty strings, blank labels are
     * dropped, and any parse failure yields an empty list.
     */
    private final List<ReminderItem> parseReminders(String json) {
        if (json != null) {
            try {
                if (json.length() != 0) {
                    JSONArray array = new JSONArray(json);
                    IntRange range = RangesKt.until(0, array.length());
                    List<ReminderItem> reminders = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
                    IntIterator iterator = range.iterator();
                    while (iterator.hasNext()) {
                        JSONObject item = array.getJSONObject(iterator.nextInt());
                        reminders.add(new ReminderItem(item.optString("label", ""), item.optString("when", "")));
                    }
                    // Reminders with a blank label are left out.
                    List<ReminderItem> filtered = new ArrayList<>();
                    for (ReminderItem reminderItem : reminders) {
                        if (!StringsKt.isBlank(reminderItem.label)) {
                            filtered.add(reminderItem);
                        }
                    }
                    return filtered;
                }
            } catch (Exception unused) {
            }
        }
        return CollectionsKt.emptyList();
    }

    private final String fallbackHint(SharedPreferences sharedPreferences) {
        // Chooses one of two fixed texts by widget.loggedIn, which is treated as false when the
        // key is absent.
        return sharedPreferences.getBoolean("widget.loggedIn", false) ? "\u0627\u0645\u0631\u0648\u0632 \u06a9\u0627\u0631\u06cc \u062b\u0628\u062a \u0646\u06a9\u0631\u062f\u0647\u200c\u0627\u06cc\u062f \u2014 \u06cc\u06a9 \u06af\u0627\u0645 \u06a9\u0648\u0686\u06a9 \u0628\u0646\u0648\u06cc\u0633\u06cc\u062f" : "\u0648\u0627\u0631\u062f \u0633\u06cc\u0645\u0631\u063a \u0634\u0648\u06cc\u062f \u062a\u0627 \u0628\u0631\u0646\u0627\u0645\u0647\u0654 \u0631\u0648\u0632 \u0646\u0645\u0627\u06cc\u0634 \u062f\u0627\u062f\u0647 \u0634\u0648\u062f";
    }

    /**
     * The data URI carries the provider's simple name as the surface query value. The request code
     * is the class hashCode, so each provider class has its own PendingIntent, and
     * FLAG_UPDATE_CURRENT refreshes an existing match. The click is bound to the view with id
     * widget_root in whichever layout was built.
     */
    private final void attachOpenAppIntent(Context context, RemoteViews remoteViews, Class<?> cls) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setData(Uri.parse("lanlanex://widget?surface=".concat(cls.getSimpleName())));
        PendingIntent pendingIntent = PendingIntent.getActivity(context, cls.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(IdRes.widget_root, pendingIntent);
    }

    /**
     * A provider class with no placed widgets returns an empty id array, so that class is skipped.
     */
    public final void updateAll(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        for (Class cls : CollectionsKt.listOf(new Class[]{LanlanexWidgetSmall.class, LanlanexWidgetMedium.class, LanlanexWidgetLarge.class})) {
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, cls));
            for (int appWidgetId : appWidgetIds) {
                updateOne(context, appWidgetManager, appWidgetId, cls);
            }
        }
    }

    /**
     * Catching Throwable keeps a failure in one widget inside this call, where it is logged. This
     * lets updateAll and the providers' onUpdate loops go on to the remaining ids.
     */
    public final void updateOne(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Class<?> providerClass) {
        try {
            Log.i("LanlanexW", "updateOne start id=" + appWidgetId + " provider=" + providerClass.getSimpleName());
            // Every widget.* key read in this class comes from this one file; absent keys fall back
            // to the defaults given at each read.
            SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            // The -1 default makes an absent tasksTotal key stand out in the log from a stored 0.
            Log.i("LanlanexW", "updateOne id=" + appWidgetId + " prefs.dow=" + sp.getString("widget.dow", null) + " prefs.tasksTotal=" + sp.getInt("widget.tasksTotal", -1));
            // Any provider class other than small or medium gets the large layout.
            RemoteViews views = providerClass.equals(LanlanexWidgetSmall.class) ? buildSmall(context, sp) : providerClass.equals(LanlanexWidgetMedium.class) ? buildMedium(context, sp) : buildLarge(context, sp);
            attachOpenAppIntent(context, views, providerClass);
            appWidgetManager.updateAppWidget(appWidgetId, views);
            Log.i("LanlanexW", "updateOne done id=" + appWidgetId + " views=" + views);
        } catch (Throwable th) {
            Log.e("LanlanexW", "updateOne id=" + appWidgetId + " provider=" + providerClass.getSimpleName() + " CRASH", th);
        }
    }
}

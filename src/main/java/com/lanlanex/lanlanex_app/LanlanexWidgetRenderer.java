package com.lanlanex.lanlanex_app;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.media.session.RangeFactory;
import android.util.Log;
import android.widget.RemoteViews;

import ranges.IntIterator;
import ranges.IntRange;

import text.StringHelpers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.handler.DrawableRes;
import app.handler.IdRes;
import app.handler.LayoutRes;
import app.handler.ReminderItem;
import app.handler.TaskItem;

import org.json.JSONArray;
import org.json.JSONObject;

import collections.CollectionSizes;
import collections.EmptyLists;
import collections.ListHelpers;

import util.ListFactory;

public final class LanlanexWidgetRenderer {
    private static final String PREFS = "HomeWidgetPreferences";
    public static final LanlanexWidgetRenderer INSTANCE = new LanlanexWidgetRenderer();

    private LanlanexWidgetRenderer() {
    }

    // Replaces ASCII digits with Persian digits.
    private final String faNum(int i) {
        String string = String.valueOf(i);
        StringBuilder sb = new StringBuilder(string.length());
        int length = string.length();
        for (int i2 = 0; i2 < length; i2++) {
            char charAt = string.charAt(i2);
            switch (charAt) {
                case '0':
                    charAt = '\u06f0';
                    break;
                case '1':
                    charAt = '\u06f1';
                    break;
                case '2':
                    charAt = '\u06f2';
                    break;
                case '3':
                    charAt = '\u06f3';
                    break;
                case '4':
                    charAt = '\u06f4';
                    break;
                case '5':
                    charAt = '\u06f5';
                    break;
                case '6':
                    charAt = '\u06f6';
                    break;
                case '7':
                    charAt = '\u06f7';
                    break;
                case '8':
                    charAt = '\u06f8';
                    break;
                case '9':
                    charAt = '\u06f9';
                    break;
                default:
                    break;
            }
            sb.append(charAt);
        }
        return sb.toString();
    }

    private final List<TaskItem> parseTasks(String str) {
        // A null or empty string, or any parse error such as malformed JSON or a non-object
        // element, yields an empty list rather than a partial one.
        if (str != null) {
            try {
                if (str.length() != 0) {
                    JSONArray jSONArray = new JSONArray(str);
                    IntRange range = RangeFactory.until(0, jSONArray.length());
                    List<TaskItem> arrayList = new ArrayList<>(CollectionSizes.sizeOrDefault(range, 10));
                    Iterator iterator = range.iterator();
                    while (((IntIterator) iterator).hasNext) {
                        JSONObject jSONObject = jSONArray.getJSONObject(((IntIterator) iterator).nextInt());
                        String title = jSONObject.optString("title", "");
                        // A missing priority counts as 0 and a missing done flag as false.
                        arrayList.add(new TaskItem(jSONObject.optInt("priority", 0), title, jSONObject.optBoolean("done", false)));
                    }
                    // Tasks with a blank title are left out.
                    List<TaskItem> filtered = new ArrayList<>();
                    for (TaskItem taskItem : arrayList) {
                        if (!StringHelpers.isBlank(taskItem.title)) {
                            filtered.add(taskItem);
                        }
                    }
                    return filtered;
                }
            } catch (Exception unused) {
            }
        }
        return EmptyLists.EMPTY;
    }

    private final RemoteViews taskRow(Context context, TaskItem taskItem) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), LayoutRes.widget_task_row);
        remoteViews.setTextViewText(IdRes.row_title, taskItem.title);
        // Done overrides priority; any priority of 3 or more shares the p3 dot, and 0 or negative
        // values get p0.
        int priority = taskItem.done ? DrawableRes.widget_dot_done : taskItem.priority >= 3 ? DrawableRes.widget_dot_p3 : taskItem.priority == 2 ? DrawableRes.widget_dot_p2 : taskItem.priority == 1 ? DrawableRes.widget_dot_p1 : DrawableRes.widget_dot_p0;
        remoteViews.setImageViewResource(IdRes.row_dot, priority);
        return remoteViews;
    }

    private final RemoteViews hintRow(Context context, String str) {
        // Reuses the task row layout with the p0 dot, so a hint sits in the list like an ordinary
        // row.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), LayoutRes.widget_task_row);
        remoteViews.setTextViewText(IdRes.row_title, str);
        remoteViews.setImageViewResource(IdRes.row_dot, DrawableRes.widget_dot_p0);
        return remoteViews;
    }

    private final void applyMascot(RemoteViews remoteViews, SharedPreferences sharedPreferences, int i, int i2) {
        String string = sharedPreferences.getString("widget.mood", "idle");
        int moodRes;
        // A null or unrecognised mood falls back to the idle image.
        if (string != null) {
            switch (string) {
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
        remoteViews.setImageViewResource(i, moodRes);
        int streak = sharedPreferences.getInt("widget.streak", 0);
        // 0 is View.VISIBLE and 8 is View.GONE; a zero or negative streak hides the badge
        // entirely.
        if (streak > 0) {
            remoteViews.setViewVisibility(i2, 0);
            remoteViews.setTextViewText(i2, "\ud83d\udd25 " + faNum(streak));
            return;
        }
        remoteViews.setViewVisibility(i2, 8);
    }

    private final RemoteViews buildSmall(Context context, SharedPreferences sharedPreferences) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), LayoutRes.lanlanex_widget_small);
        remoteViews.setTextViewText(IdRes.sw_dow, sharedPreferences.getString("widget.dow", "\u2014"));
        remoteViews.setTextViewText(IdRes.sw_jalali, sharedPreferences.getString("widget.jalali", "\u2014"));
        int i = sharedPreferences.getInt("widget.tasksTotal", 0);
        int i2 = sharedPreferences.getInt("widget.tasksOverdue", 0);
        int i3 = sharedPreferences.getInt("widget.tasksDone", 0);
        remoteViews.setTextViewText(IdRes.sw_total, faNum(i) + " \u06a9\u0627\u0631");
        // Order matters: zero total wins, then overdue, then done. So 5 tasks with 2 overdue and 3
        // done show only the overdue count.
        remoteViews.setTextViewText(IdRes.sw_sub, i == 0 ? "\u0631\u0648\u0632\u06cc \u0622\u0631\u0627\u0645" : i2 > 0 ? faNum(i2) + " \u0639\u0642\u0628\u200c\u0627\u0641\u062a\u0627\u062f\u0647" : i3 > 0 ? faNum(i3) + " \u0627\u0646\u062c\u0627\u0645\u200c\u0634\u062f\u0647" : "\u0647\u0645\u0647 \u067e\u06cc\u0634\u200c\u0631\u0648");
        return remoteViews;
    }

    private final RemoteViews buildMedium(Context context, SharedPreferences sharedPreferences) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), LayoutRes.lanlanex_widget_medium);
        remoteViews.setTextViewText(IdRes.mw_header, sharedPreferences.getString("widget.header", "\u2014"));
        remoteViews.setTextViewText(IdRes.mw_gregorian, sharedPreferences.getString("widget.gregorian", ""));
        remoteViews.setTextViewText(IdRes.mw_summary, sharedPreferences.getString("widget.greeting", ""));
        applyMascot(remoteViews, sharedPreferences, IdRes.mw_mood, IdRes.mw_streak);
        // Clearing first means the container holds only the rows added below.
        remoteViews.removeAllViews(IdRes.mw_tasks_container);
        List<TaskItem> parseTasks = parseTasks(sharedPreferences.getString("widget.tasks", "[]"));
        if (parseTasks.isEmpty()) {
            remoteViews.addView(IdRes.mw_tasks_container, hintRow(context, fallbackHint(sharedPreferences)));
        } else {
            // At most 3 task rows fit; the rest are counted in the more label instead.
            for (TaskItem taskItem : (List<TaskItem>) ListHelpers.take(parseTasks, 3)) {
                remoteViews.addView(IdRes.mw_tasks_container, INSTANCE.taskRow(context, taskItem));
            }
        }
        List<ReminderItem> parseReminders = parseReminders(sharedPreferences.getString("widget.reminders", "[]"));
        // Only the first reminder after blank-label filtering is shown.
        ReminderItem reminderItem = (ReminderItem) ListHelpers.firstOrNull(parseReminders);
        remoteViews.setTextViewText(IdRes.mw_next_reminder, reminderItem != null ? "\u23f0 " + reminderItem.label + " \u2014 " + reminderItem.when : "\u23f0 \u06cc\u0627\u062f\u0622\u0648\u0631\u06cc \u0628\u0639\u062f\u06cc \u0646\u062f\u0627\u0631\u06cc\u062f");
        // With 5 tasks this gives 2 for the more label; fewer than 3 tasks is clamped to 0, which
        // leaves the label empty.
        int size = parseTasks.size() - 3;
        if (size < 0) {
            size = 0;
        }
        remoteViews.setTextViewText(IdRes.mw_more, size > 0 ? "+" + faNum(size) + " \u0645\u0648\u0631\u062f \u062f\u06cc\u06af\u0631" : "");
        return remoteViews;
    }

    private final RemoteViews buildLarge(Context context, SharedPreferences sharedPreferences) {
        String str;
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), LayoutRes.lanlanex_widget_large);
        remoteViews.setTextViewText(IdRes.lw_header, sharedPreferences.getString("widget.header", "\u2014"));
        remoteViews.setTextViewText(IdRes.lw_gregorian, sharedPreferences.getString("widget.gregorian", ""));
        remoteViews.setTextViewText(IdRes.lw_greeting, sharedPreferences.getString("widget.greeting", ""));
        applyMascot(remoteViews, sharedPreferences, IdRes.lw_mood, IdRes.lw_streak);
        // The summary uses the stored counters, not the parsed task list, so its numbers can
        // differ from the rows shown below.
        int i = sharedPreferences.getInt("widget.tasksTotal", 0);
        int i2 = sharedPreferences.getInt("widget.tasksOverdue", 0);
        int i3 = sharedPreferences.getInt("widget.tasksDone", 0);
        int i4 = sharedPreferences.getInt("widget.remindersCount", 0);
        // The fixed message appears only when both tasks and reminders are zero; otherwise the
        // task count is always shown and zero overdue, done or reminder counts are omitted.
        if (i == 0 && i4 == 0) {
            str = "\u0627\u0645\u0631\u0648\u0632 \u06a9\u0627\u0631\u06cc \u062b\u0628\u062a \u0646\u06a9\u0631\u062f\u0647\u200c\u0627\u06cc\u062f \u2014 \u0648\u0642\u062a \u06cc\u06a9 \u06af\u0627\u0645 \u062a\u0627\u0632\u0647 \u0627\u0633\u062a";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(faNum(i) + " \u0648\u0638\u06cc\u0641\u0647");
            if (i2 > 0) {
                sb.append("\u060c " + faNum(i2) + " \u0639\u0642\u0628\u200c\u0627\u0641\u062a\u0627\u062f\u0647");
            }
            if (i3 > 0) {
                sb.append("\u060c " + faNum(i3) + " \u0627\u0646\u062c\u0627\u0645");
            }
            if (i4 > 0) {
                sb.append("\u060c " + faNum(i4) + " \u06cc\u0627\u062f\u0622\u0648\u0631");
            }
            str = sb.toString();
        }
        remoteViews.setTextViewText(IdRes.lw_summary, str);
        remoteViews.removeAllViews(IdRes.lw_tasks_container);
        List<TaskItem> parseTasks = parseTasks(sharedPreferences.getString("widget.tasks", "[]"));
        if (parseTasks.isEmpty()) {
            remoteViews.addView(IdRes.lw_tasks_container, hintRow(context, fallbackHint(sharedPreferences)));
        } else {
            // Up to 6 task rows. With 9 tasks, 6 are shown and a seventh hint row reports the
            // remaining 3.
            for (TaskItem taskItem : (List<TaskItem>) ListHelpers.take(parseTasks, 6)) {
                remoteViews.addView(IdRes.lw_tasks_container, INSTANCE.taskRow(context, taskItem));
            }
            int size = parseTasks.size() - 6;
            if (size > 0) {
                remoteViews.addView(IdRes.lw_tasks_container, hintRow(context, "+ " + faNum(size) + " \u0645\u0648\u0631\u062f \u062f\u06cc\u06af\u0631"));
            }
        }
        List<ReminderItem> parseReminders = parseReminders(sharedPreferences.getString("widget.reminders", "[]"));
        ReminderItem first = (ReminderItem) ListHelpers.getOrNull(parseReminders, 0);
        remoteViews.setTextViewText(IdRes.lw_reminder1, first != null ? "\u23f0 " + first.label + " \u2014 " + first.when : "\u23f0 \u06cc\u0627\u062f\u0622\u0648\u0631 \u067e\u06cc\u0634\u200c\u0631\u0648\u06cc\u06cc \u0646\u06cc\u0633\u062a");
        ReminderItem second = (ReminderItem) ListHelpers.getOrNull(parseReminders, 1);
        // A missing second reminder leaves its line blank rather than showing the placeholder.
        remoteViews.setTextViewText(IdRes.lw_reminder2, second != null ? "\u23f0 " + second.label + " \u2014 " + second.when : "");
        String string = sharedPreferences.getString("widget.goals", "");
        // Guards against a null stored value so the text view never receives null.
        remoteViews.setTextViewText(IdRes.lw_goals, string != null ? string : "");
        return remoteViews;
    }

    private final List<ReminderItem> parseReminders(String str) {
        if (str != null) {
            try {
                if (str.length() != 0) {
                    JSONArray jSONArray = new JSONArray(str);
                    IntRange range = RangeFactory.until(0, jSONArray.length());
                    List<ReminderItem> arrayList = new ArrayList<>(CollectionSizes.sizeOrDefault(range, 10));
                    Iterator iterator = range.iterator();
                    while (((IntIterator) iterator).hasNext) {
                        JSONObject jSONObject = jSONArray.getJSONObject(((IntIterator) iterator).nextInt());
                        arrayList.add(new ReminderItem(jSONObject.optString("label", ""), jSONObject.optString("when", "")));
                    }
                    // Reminders with a blank label are left out.
                    List<ReminderItem> filtered = new ArrayList<>();
                    for (ReminderItem reminderItem : arrayList) {
                        if (!StringHelpers.isBlank(reminderItem.label)) {
                            filtered.add(reminderItem);
                        }
                    }
                    return filtered;
                }
            } catch (Exception unused) {
            }
        }
        return EmptyLists.EMPTY;
    }

    private final String fallbackHint(SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("widget.loggedIn", false) ? "\u0627\u0645\u0631\u0648\u0632 \u06a9\u0627\u0631\u06cc \u062b\u0628\u062a \u0646\u06a9\u0631\u062f\u0647\u200c\u0627\u06cc\u062f \u2014 \u06cc\u06a9 \u06af\u0627\u0645 \u06a9\u0648\u0686\u06a9 \u0628\u0646\u0648\u06cc\u0633\u06cc\u062f" : "\u0648\u0627\u0631\u062f \u0633\u06cc\u0645\u0631\u063a \u0634\u0648\u06cc\u062f \u062a\u0627 \u0628\u0631\u0646\u0627\u0645\u0647\u0654 \u0631\u0648\u0632 \u0646\u0645\u0627\u06cc\u0634 \u062f\u0627\u062f\u0647 \u0634\u0648\u062f";
    }

    private final void attachOpenAppIntent(Context context, RemoteViews remoteViews, Class<?> cls) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(335544320);
        // The data URI differs per provider class, so the intents for each widget size stay
        // distinct.
        intent.setData(Uri.parse("lanlanex://widget?surface=".concat(cls.getSimpleName())));
        // The request code is keyed by class so the three sizes keep separate PendingIntents, not
        // one shared.
        PendingIntent activity = PendingIntent.getActivity(context, cls.hashCode(), intent, 201326592);
        // The whole widget root opens the app on tap.
        remoteViews.setOnClickPendingIntent(IdRes.widget_root, activity);
    }

    public final void updateAll(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Every placed instance of each of the three sizes is refreshed from the same preferences.
        for (Class cls : (List<Class>) ListFactory.listOf(new Class[]{LanlanexWidgetSmall.class, LanlanexWidgetMedium.class, LanlanexWidgetLarge.class})) {
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, cls));
            for (int i : appWidgetIds) {
                INSTANCE.updateOne(context, appWidgetManager, i, cls);
            }
        }
    }

    public final void updateOne(Context context, AppWidgetManager appWidgetManager, int i, Class<?> providerClass) {
        try {
            Log.i("LanlanexW", "updateOne start id=" + i + " provider=" + providerClass.getSimpleName());
            // Mode 0 is MODE_PRIVATE. Every widget.* key read in this class comes from this one
            // file; absent keys fall back to the defaults given at each read.
            SharedPreferences sp = context.getSharedPreferences(PREFS, 0);
            // The -1 default tells a missing tasksTotal key apart from a stored zero.
            Log.i("LanlanexW", "updateOne id=" + i + " prefs.dow=" + sp.getString("widget.dow", null) + " prefs.tasksTotal=" + sp.getInt("widget.tasksTotal", -1));
            // Any provider class other than Small or Medium gets the large layout.
            RemoteViews buildLarge = providerClass.equals(LanlanexWidgetSmall.class) ? buildSmall(context, sp) : providerClass.equals(LanlanexWidgetMedium.class) ? buildMedium(context, sp) : buildLarge(context, sp);
            attachOpenAppIntent(context, buildLarge, providerClass);
            appWidgetManager.updateAppWidget(i, buildLarge);
            Log.i("LanlanexW", "updateOne done id=" + i + " views=" + buildLarge);
        } catch (Throwable th) {
            Log.e("LanlanexW", "updateOne id=" + i + " provider=" + providerClass.getSimpleName() + " CRASH", th);
        }
    }
}

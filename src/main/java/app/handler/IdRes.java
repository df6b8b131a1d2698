/*
 * Mirrors the app's generated R view ids under their own names, so code in this package can refer
 * to them through one class.
 */
package app.handler;

import com.lanlanex.lanlanex_app.R;

public final class IdRes {
    public static final int widget_root = R.id.widget_root;
    public static final int row_title = R.id.row_title;
    public static final int row_dot = R.id.row_dot;
    /**
     * The four sw_ ids share no name with the mw_ or lw_ groups.
     */
    public static final int sw_dow = R.id.sw_dow;
    public static final int sw_jalali = R.id.sw_jalali;
    public static final int sw_total = R.id.sw_total;
    public static final int sw_sub = R.id.sw_sub;
    /**
     * The mw_ and lw_ groups share header, gregorian, summary, mood, streak and tasks_container;
     * mw_ adds next_reminder and more.
     */
    public static final int mw_header = R.id.mw_header;
    public static final int mw_gregorian = R.id.mw_gregorian;
    public static final int mw_summary = R.id.mw_summary;
    public static final int mw_mood = R.id.mw_mood;
    public static final int mw_streak = R.id.mw_streak;
    public static final int mw_tasks_container = R.id.mw_tasks_container;
    public static final int mw_next_reminder = R.id.mw_next_reminder;
    public static final int mw_more = R.id.mw_more;
    /**
     * Beyond the shared names, lw_ has greeting, two numbered reminder slots and goals.
     */
    public static final int lw_header = R.id.lw_header;
    public static final int lw_gregorian = R.id.lw_gregorian;
    public static final int lw_greeting = R.id.lw_greeting;
    public static final int lw_mood = R.id.lw_mood;
    public static final int lw_streak = R.id.lw_streak;
    public static final int lw_summary = R.id.lw_summary;
    public static final int lw_tasks_container = R.id.lw_tasks_container;
    public static final int lw_reminder1 = R.id.lw_reminder1;
    public static final int lw_reminder2 = R.id.lw_reminder2;
    public static final int lw_goals = R.id.lw_goals;
}

/*
 * Mirrors ten drawable resource ids from the app's generated R class under their own names, so
 * code in this package can use them through one class.
 */
package app.handler;

import com.lanlanex.lanlanex_app.R;

public final class DrawableRes {
    public static final int widget_dot_done = R.drawable.widget_dot_done;
    public static final int widget_dot_p0 = R.drawable.widget_dot_p0;
    public static final int widget_dot_p1 = R.drawable.widget_dot_p1;
    public static final int widget_dot_p2 = R.drawable.widget_dot_p2;
    public static final int widget_dot_p3 = R.drawable.widget_dot_p3;
    /**
     * The five sim_mood ids follow; nothing in this class maps them to a state.
     */
    public static final int sim_mood_idle = R.drawable.sim_mood_idle;
    public static final int sim_mood_happy = R.drawable.sim_mood_happy;
    public static final int sim_mood_glowing = R.drawable.sim_mood_glowing;
    public static final int sim_mood_longing = R.drawable.sim_mood_longing;
    public static final int sim_mood_celebrate = R.drawable.sim_mood_celebrate;
}

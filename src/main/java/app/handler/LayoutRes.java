/*
 * Mirrors four layout ids from the generated R class: a task row layout and the small, medium and
 * large widget layouts.
 */
package app.handler;

import com.lanlanex.lanlanex_app.R;

public final class LayoutRes {
    public static final int widget_task_row = R.layout.widget_task_row;
    public static final int lanlanex_widget_small = R.layout.lanlanex_widget_small;
    public static final int lanlanex_widget_medium = R.layout.lanlanex_widget_medium;
    public static final int lanlanex_widget_large = R.layout.lanlanex_widget_large;
}

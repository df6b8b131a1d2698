/*
 * Answers the system's widget update for this provider by rendering each listed id through
 * LanlanexWidgetRenderer, passing its own class with each id.
 */
package com.lanlanex.lanlanex_app;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

public final class LanlanexWidgetLarge extends AppWidgetProvider {
    @Override // android.appwidget.AppWidgetProvider
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int i : appWidgetIds) {
            LanlanexWidgetRenderer.INSTANCE.updateOne(context, appWidgetManager, i, LanlanexWidgetLarge.class);
        }
    }
}

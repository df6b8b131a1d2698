/*
 * Refreshes each widget id the system passes to onUpdate by delegating to the shared renderer with
 * this class, which selects the small layout.
 */
package com.lanlanex.lanlanex_app;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

public final class LanlanexWidgetSmall extends AppWidgetProvider {
    @Override // android.appwidget.AppWidgetProvider
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int i : appWidgetIds) {
            LanlanexWidgetRenderer.INSTANCE.updateOne(context, appWidgetManager, i, LanlanexWidgetSmall.class);
        }
    }
}

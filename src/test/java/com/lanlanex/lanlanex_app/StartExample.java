/*
 * Runs MainActivity from a widget tap, asks its launch channel for the route, then fills the
 * widget preferences and places one small, one medium and one large widget, printing the visible
 * text of each. print and texts walk a placed view tree depth-first and join the text of each
 * visible TextView with " | ".
 */
package com.lanlanex.lanlanex_app;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.flutter.plugin.common.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The start: plays the host's part once and prints what the app shows. Not a test. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        Context context = RuntimeEnvironment.getApplication();
        // The surface query names the widget the tap came from.
        Intent tap = new Intent(context, MainActivity.class).setData(Uri.parse("lanlanex://widget?surface=LanlanexWidgetLarge"));
        // setup brings the activity to resumed, so its channels are in place before the route is
        // requested.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        // The UI asks for the route once it is up.
        activity.getChannels().get("lanlanex/launch").onMethodCall(new MethodCall("consumeLaunchRoute", null), new MethodChannel.Result() {
            // The handler is expected to answer synchronously, so the route prints before any
            // widget is placed.
            @Override public void success(Object result) { System.out.println("route: " + result); }
            @Override public void error(String code, String message, Object details) { System.out.println("error: " + code); }
            @Override public void notImplemented() { System.out.println("not implemented"); }
        });

        // All values go in one commit before any widget is placed, because each widget reads them
        // when its provider updates; tasks and reminders are JSON arrays, and a task may carry
        // priority and done.
        context.getSharedPreferences("HomeWidgetPreferences", 0).edit()
                .putString("widget.dow", "سه‌شنبه").putString("widget.jalali", "۲۵ آذر").putString("widget.header", "سه‌شنبه ۲۵ آذر")
                .putString("widget.greeting", "عصر بخیر").putString("widget.mood", "happy").putInt("widget.streak", 4)
                .putInt("widget.tasksTotal", 2).putInt("widget.tasksOverdue", 1).putInt("widget.remindersCount", 1)
                .putString("widget.tasks", "[{\"title\":\"خرید نان\",\"priority\":2},{\"title\":\"ورزش\",\"done\":true}]")
                .putString("widget.reminders", "[{\"label\":\"دارو\",\"when\":\"۲۱:۰۰\"}]").putBoolean("widget.loggedIn", true).commit();
        // createWidget runs the provider's update for a new id, and getViewFor returns the view
        // built from what it set.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        print("small", widgets.getViewFor(widgets.createWidget(LanlanexWidgetSmall.class, R.layout.lanlanex_widget_small)));
        print("medium", widgets.getViewFor(widgets.createWidget(LanlanexWidgetMedium.class, R.layout.lanlanex_widget_medium)));
        print("large", widgets.getViewFor(widgets.createWidget(LanlanexWidgetLarge.class, R.layout.lanlanex_widget_large)));
    }

    private static void print(String name, View root) {
        StringBuilder out = new StringBuilder(name + ":");
        texts(root, out);
        System.out.println(out);
    }

    /**
     * Only visible TextViews add text; a ViewGroup is walked whatever its own visibility, so a
     * visible child of a hidden group still prints.
     */
    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            // A TextView is printed and not walked further, even if it is a subclass with
            // children.
            out.append(" | ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

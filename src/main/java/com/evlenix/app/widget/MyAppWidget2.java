/*
 * An app widget provider that forwards its widget's broadcasts to AppWidgetService2 by copying the
 * matching action onto a service intent and starting the service. It handles flush, left, right,
 * goto and the standard update action. A widget deletion, or disabling the last widget, stops that
 * service. Unlike MyAppWidget3, a goto keeps only the action and passes no extras.
 */
package com.evlenix.app.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.evlenix.strate.global.Config;

/**
 * Implementation of App Widget functionality.
 */
public class MyAppWidget2 extends AppWidgetProvider {
    private static final String ACTION_FLUSH = "com.evlenix.app.widget.FLUSH";
    private static final String ACTION_LEFT = "com.evlenix.app.widget.LEFT";
    private static final String ACTION_RIGHT = "com.evlenix.app.widget.RIGHT";
    private static final String ACTION_GOTO = "com.evlenix.app.widget.GOTO";
    private static final java.lang.String TAG = "MyAppWidget2";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass dispatches the standard broadcasts to onUpdate and the other callbacks.
        // An update broadcast with widget ids therefore also reaches onUpdate, which starts the
        // service a second time without an action.
        super.onReceive(context, intent);
        String action = intent.getAction();
        Config.debug("MyAppWidget2--------------onReceive-------------" + action);
        // Created for every broadcast, but sent only when one of the branches below matches.
        Intent serviceIntent = new Intent(context,AppWidgetService2.class);

        if(ACTION_FLUSH.equals(action)) {
            serviceIntent.setAction(ACTION_FLUSH);
            context.startService(serviceIntent);
        }else if(ACTION_LEFT.equals(action)){
            serviceIntent.setAction(ACTION_LEFT);
            context.startService(serviceIntent);
        } else if(ACTION_RIGHT.equals(action)){
            serviceIntent.setAction(ACTION_RIGHT);
            context.startService(serviceIntent);
        } else if(ACTION_GOTO.equals(action)){
            serviceIntent.setAction(ACTION_GOTO);
            context.startService(serviceIntent);
        }else if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
            serviceIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            context.startService(serviceIntent);
        } else if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
            // stopService ends the service even if other widgets of this provider remain.
            context.stopService(serviceIntent);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,  int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Config.debug("MyAppWidget2--------------onUpdate-------------");
        // Starts the service with no action.
        Intent intent = new Intent(context,AppWidgetService2.class);
        context.startService(intent);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);


    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // stop service
        Intent intent = new Intent(context,AppWidgetService2.class);
        // onDisabled runs once the last widget of this provider is gone, so the service is stopped
        // even without a separate deletion broadcast.
        context.stopService(intent);
    }
}

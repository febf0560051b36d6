/*
 * An app widget provider for the 4x3 news widget that relays every click and standard broadcast to
 * AppWidgetService3. It starts the service with the same action it received. Clicks reach this
 * class because AppWidgetService3 builds its PendingIntents with this class as the target, even
 * though the action strings match those of the other providers. A goto also copies the tapped
 * slot's code. Deleting a widget, or disabling the last one, stops the service.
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
public class MyAppWidget3 extends AppWidgetProvider {
    private static final String ACTION_FLUSH = "com.evlenix.app.widget.FLUSH";
    private static final String ACTION_LEFT = "com.evlenix.app.widget.LEFT";
    private static final String ACTION_RIGHT = "com.evlenix.app.widget.RIGHT";
    private static final String ACTION_GOTO = "com.evlenix.app.widget.GOTO";
    private static final java.lang.String TAG = "MyAppWidget3";

    @Override  // 事件接受的方法
    public void onReceive(Context context, Intent intent) {
        // 不能删
        super.onReceive(context, intent);
        // This action is either one set by AppWidgetService3's PendingIntents or one of the
        // standard widget broadcasts.
        String action = intent.getAction();
        Config.debug("MyAppWidget3--------------onReceive-------------" + action);
        Intent serviceIntent = new Intent(context,AppWidgetService3.class);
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
            // Goto is the only action whose extra is copied. It carries slot code 3, 4 or 5 from
            // the PendingIntent; a missing value becomes 0, which the service ignores.
            int appWidgetId = intent.getIntExtra("appWidgetId", 0);
            serviceIntent.putExtra("appWidgetId", appWidgetId);
            serviceIntent.setAction(ACTION_GOTO);
            context.startService(serviceIntent);
        }else if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
            serviceIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            // The service shows the loading view and reloads the list, so the widget returns to
            // page 1 once the response succeeds.
            context.startService(serviceIntent);
        } else if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {  //  APPWIDGET_DELETED 删除事件
            context.stopService(serviceIntent);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,  int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Config.debug("MyAppWidget3--------------onUpdate-------------");
        // This intent has no action, so onStartCommand matches no branch and only re-pushes the
        // current views. The first start still loads data through onCreate.
        Intent intent = new Intent(context,AppWidgetService3.class);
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
        Intent intent = new Intent(context,AppWidgetService3.class);
        // Stopping the service ends paging and image handling until some later broadcast starts it
        // again.
        context.stopService(intent);
    }
}

/*
 * Home screen widget whose widget_start view opens Start. On each update it builds one
 * PendingIntent for Start and applies the same layout and click action to every widget id passed
 * in.
 */
package com.syromex.new_.angrybirds;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

public class Widget extends AppWidgetProvider {

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		Intent intent = new Intent(context, Start.class);
		// The whole array of ids is attached, not one id.
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds);
		// Starting an activity from outside an activity context requires a new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The intent's own URI, which includes its extras, is used as its data. Intents with
		// different widget ids then compare as different, so one PendingIntent does not overwrite
		// another's extras.
		intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
		PendingIntent pendingIntent=PendingIntent.getActivity(context, 0, 
	        	intent, PendingIntent.FLAG_UPDATE_CURRENT);
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_layout);
		remoteViews.setOnClickPendingIntent(R.id.widget_start, pendingIntent);
		appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
	}
}

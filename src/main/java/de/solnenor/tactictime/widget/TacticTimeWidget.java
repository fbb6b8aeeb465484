/*
 * Draws every placed widget from WidgetPrefs. onUpdate builds one RemoteViews holding the compact
 * tactic time and the normal timestamp, their colours and sizes, whether the normal time shows, a
 * background shade and a tap action, and pushes it to all given ids at once. onReceive catches
 * this provider's own ACTION_UPDATE broadcast, looks up every id of the provider and calls
 * onUpdate, so a tap can redraw without waiting for the system's update cycle. Other broadcasts go
 * on to AppWidgetProvider. Prefs are read afresh on each call, so every redraw shows the latest
 * settings.
 */
package de.solnenor.tactictime.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import app.util.ColorUtils;
import app.widget.DateUtils;
import app.widget.WidgetIntents;
import app.widget.WidgetPrefs;
import de.solnenor.tactictime.R;
import de.solnenor.tactictime.activity.TacticTimeActivity;

/**
 * The home-screen widget: the tactic time, and the normal time when enabled, drawn as WidgetPrefs
 * holds them.
 */
public class TacticTimeWidget extends AppWidgetProvider {

	/** Sent by a tap when the widget action is 1: redraws every widget of this provider. */
	public static final String ACTION_UPDATE = "de.solnenor.tactictime.widget.UPDATE";

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		WidgetPrefs prefs = new WidgetPrefs(context);
		RemoteViews views = new RemoteViews(context.getPackageName(), prefs.getWidgetLayout());
		views.setTextViewText(R.id.widget_tactictime, DateUtils.getCompactDate());
		views.setTextColor(R.id.widget_tactictime, prefs.getFontColor());
		views.setTextViewTextSize(R.id.widget_tactictime, TypedValue.COMPLEX_UNIT_SP, prefs.getFontSize());
		views.setTextViewText(R.id.widget_normaltime, DateUtils.getTimestamp());
		views.setTextColor(R.id.widget_normaltime, prefs.getFontColorNormalTime());
		views.setTextViewTextSize(R.id.widget_normaltime, TypedValue.COMPLEX_UNIT_SP, prefs.getFontSizeNormalTime());
		views.setViewVisibility(R.id.widget_normaltime, prefs.isNormalTime() ? View.VISIBLE : View.GONE);

		// 0 = transparent, 1 = light, 2 = dark, both at half alpha
		int background = prefs.getListBackground();
		// RemoteViews calls setBackgroundColor on the root by name. Setting 2 gives black at half
		// alpha, 0x80000000, and setting 1 gives 0x80FFFFFF; the widget tests expect both values.
		views.setInt(R.id.widget_root, "setBackgroundColor",
				background == 0 ? Color.TRANSPARENT : ColorUtils.withAlpha(0.5f, background == 1 ? Color.WHITE : Color.BLACK));

		// 0 = open the app, 1 = update the widget
		PendingIntent tap = prefs.getWidgetAction() == 1 ? WidgetIntents.createBroadcastIntent(context, ACTION_UPDATE)
				: PendingIntent.getActivity(context, 0, new Intent(context, TacticTimeActivity.class), DateUtils.getPendingIntentFlags());
		views.setOnClickPendingIntent(R.id.widget_root, tap);
		// One RemoteViews serves every id, so all widgets of this provider look the same.
		appWidgetManager.updateAppWidget(appWidgetIds, views);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_UPDATE.equals(intent.getAction())) {
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			// Redraws every instance of this provider, not just the one that was tapped.
			onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(new ComponentName(context, TacticTimeWidget.class)));
		} else {
			super.onReceive(context, intent);
		}
	}
}

/*
 * Places widgets through Robolectric's shadow AppWidgetManager and reads the drawn views back.
 * place() runs the provider's onUpdate, so each test writes WidgetPrefs first and then places a
 * new widget to see the change. A widget already placed keeps what it drew until something updates
 * it. The tests cover drawing from prefs, the configure flow through the settings screen, and both
 * tap actions.
 */
package de.solnenor.tactictime.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.widget.DateUtils;
import app.widget.WidgetPrefs;
import de.solnenor.tactictime.R;
import de.solnenor.tactictime.activity.SettingsAvtivity;
import de.solnenor.tactictime.activity.TacticTimeActivity;

@RunWith(RobolectricTestRunner.class)
public class TacticTimeWidgetTest {

	private Application context;
	private WidgetPrefs prefs;
	private ShadowAppWidgetManager widgets;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		prefs = new WidgetPrefs(context);
		widgets = shadowOf(AppWidgetManager.getInstance(context));
	}

	private int place() {
		// The layout passed here is only the starting one. The START gravity checked after align 0
		// shows that the drawn view follows the layout chosen through WidgetPrefs.
		return widgets.createWidget(TacticTimeWidget.class, R.layout.widget_center);
	}

	private TextView view(int widgetId, int viewId) {
		return widgets.getViewFor(widgetId).findViewById(viewId);
	}

	@Test
	public void drawsAsPrefsHold() {
		prefs.setListTextAlign("0");
		prefs.setFontColor(0xFFFF0000);
		prefs.setFontSize(20);
		String now = DateUtils.getCompactDate();
		int id = place();
		View root = widgets.getViewFor(id);
		assertEquals(Gravity.START, ((LinearLayout) root).getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
		// No background was set, so this is the default: dark, black at alpha 0x80.
		assertEquals(0x80000000, ((ColorDrawable) root.getBackground()).getColor());
		TextView tacticTime = view(id, R.id.widget_tactictime);
		assertTrue(tacticTime.getText().toString().equals(now) || tacticTime.getText().toString().equals(DateUtils.getCompactDate()));
		assertEquals(0xFFFF0000, tacticTime.getCurrentTextColor());
		// getTextSize is in pixels, so the 20 sp from prefs is scaled by scaledDensity before the
		// comparison.
		assertEquals(20f * context.getResources().getDisplayMetrics().scaledDensity, tacticTime.getTextSize(), 0.01f);
		assertEquals(View.GONE, view(id, R.id.widget_normaltime).getVisibility());

		prefs.setNormalTime(true);
		prefs.setFontColorNormalTime(0xFF00FF00);
		// A second widget is placed so that onUpdate runs again with the changed prefs.
		id = place();
		TextView normalTime = view(id, R.id.widget_normaltime);
		assertEquals(View.VISIBLE, normalTime.getVisibility());
		assertEquals(0xFF00FF00, normalTime.getCurrentTextColor());
		// The timestamp is 16 characters, DD.MM.YYYY HH:MM.
		assertEquals(16, normalTime.getText().length());
	}

	@Test
	public void configureReturnsIdAndRedraws() {
		int id = place();
		// Opens the settings screen as a widget configure request, carrying the new widget's id.
		Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
		SettingsAvtivity settings = Robolectric.buildActivity(SettingsAvtivity.class, configure).setup().get();
		settings.findViewById(R.id.background).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadowOf(settings).clickMenuItem(R.id.menuSave);
		// Lets anything posted by save run before the result and the background are read.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		assertEquals(id, shadowOf(settings).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		// Background choice 1, light, is now drawn as white at half alpha on the widget already
		// placed, so saving redraws it.
		assertEquals(0x80FFFFFF, ((ColorDrawable) widgets.getViewFor(id).getBackground()).getColor());
	}

	@Test
	public void tapOpensAppOrRedraws() {
		int id = place();
		widgets.getViewFor(id).performClick();
		// With the default action 0, the tap fires the activity PendingIntent, which the
		// application shadow records.
		Intent started = shadowOf(context).getNextStartedActivity();
		assertEquals(TacticTimeActivity.class.getName(), started.getComponent().getClassName());

		prefs.setWidgetAction("1");
		id = place();
		// The size changes after placing, so only the redraw from the tap's ACTION_UPDATE
		// broadcast can make 30 sp show.
		prefs.setFontSize(30);
		widgets.getViewFor(id).performClick();
		// The broadcast is delivered through the main looper, so idling must happen before the
		// size is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(30f * context.getResources().getDisplayMetrics().scaledDensity, view(id, R.id.widget_tactictime).getTextSize(), 0.01f);
	}
}

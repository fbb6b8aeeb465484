/*
 * Robolectric run that prints instead of asserting. It asks the package manager for the launcher
 * intent, builds the activity that intent names through setup(), and prints the activity's title
 * and four text fields. It then places a TacticTimeWidget on a shadowed home screen, using the
 * layout WidgetPrefs currently holds, and prints the widget's two time fields, marking hidden
 * ones.
 */
package de.solnenor.tactictime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.widget.WidgetPrefs;
import de.solnenor.tactictime.widget.TacticTimeWidget;

/**
 * Starts the app under Robolectric, as a launcher would, and prints what its main screen and a
 * placed home-screen widget show. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class is taken from the manifest's launch component rather than named here; a null
		// launch intent would end the run at getComponent.
		Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		System.out.println(activity.getTitle() + " (" + activity.getClass().getSimpleName() + ")");
		print(activity.findViewById(R.id.output), "output");
		print(activity.findViewById(R.id.date), "date");
		print(activity.findViewById(R.id.time), "time");
		print(activity.findViewById(R.id.tactictime), "tactic time");

		ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(context));
		// createWidget runs the provider's onUpdate, so the view read next already holds the drawn
		// times.
		int id = home.createWidget(TacticTimeWidget.class, new WidgetPrefs(context).getWidgetLayout());
		View widget = home.getViewFor(id);
		System.out.println("Widget " + id + " on the home screen:");
		print(widget.findViewById(R.id.widget_tactictime), "tactic time");
		print(widget.findViewById(R.id.widget_normaltime), "normal time");
	}

	private static void print(TextView view, String label) {
		// Any visibility other than VISIBLE, INVISIBLE included, is printed as hidden.
		System.out.println("  " + label + ": " + view.getText() + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
	}
}

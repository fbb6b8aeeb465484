/*
 * Checks the main screen under Robolectric: it opens on the current time, calc turns date and time
 * into a tactic time, go turns it back, picker results are taken, and each options-menu item runs.
 * setUp keeps the output, date, time and tactic-time views. Tests set field text directly, click
 * buttons or menu items, then read the fields, toasts, clipboard or next started intent. Because
 * the app reads the clock, assertNow accepts the value read before the action or a fresh one, and
 * today() cuts the date part from the timestamp.
 */
package de.solnenor.tactictime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import app.widget.DateUtils;
import de.solnenor.tactictime.R;

@RunWith(RobolectricTestRunner.class)
public class TacticTimeActivityTest {

	private TacticTimeActivity activity;
	private TextView output;
	private EditText date;
	private EditText time;
	private EditText tacticTime;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(TacticTimeActivity.class);
		output = activity.findViewById(R.id.output);
		date = activity.findViewById(R.id.date);
		time = activity.findViewById(R.id.time);
		tacticTime = activity.findViewById(R.id.tactictime);
	}

	/** The fields hold now, read before the action: a minute may have passed since. */
	private static void assertNow(String before, String actual) {
		// Accepts either reading, so a minute that rolls over between the two reads does not fail
		// the test.
		assertTrue(actual, actual.equals(before) || actual.equals(DateUtils.getCompactDate()));
	}

	/** DD.MM.YYYY, the date part of the normal time. */
	private static String today() {
		// getTimestamp is DD.MM.YYYY HH:MM, 16 characters long, so the first 10 are the date.
		return DateUtils.getTimestamp().substring(0, 10);
	}

	@Test
	public void opensWithNow() {
		String now = DateUtils.getCompactDate();
		assertNow(now, output.getText().toString());
		assertNow(now, tacticTime.getText().toString());
		assertEquals(today(), date.getText().toString());
		assertEquals(5, time.getText().length());
		assertEquals(':', time.getText().charAt(2));
	}

	@Test
	public void calcTurnsDateAndTimeIntoTacticTime() {
		date.setText("24.12.2026");
		time.setText("18:30");
		activity.findViewById(R.id.calc).performClick();
		// Here December comes out as dec, while under the German locale in DateUtilsTest it is
		// dez: the month name follows the default locale.
		assertEquals("241830dec26", output.getText().toString());
	}

	@Test
	public void calcKeepsOutputOnBadDate() {
		// A two-digit year fails the date parse, and calc leaves the output as it was instead of
		// clearing it.
		date.setText("24.12.26");
		time.setText("18:30");
		output.setText("before");
		activity.findViewById(R.id.calc).performClick();
		assertEquals("before", output.getText().toString());
	}

	@Test
	public void goTurnsTacticTimeIntoDateAndTime() {
		// Read as day 07, time 09:05, mar as month index 2, and 04 widened to 2004.
		tacticTime.setText("070905mar04");
		activity.findViewById(R.id.go).performClick();
		assertEquals("07.03.2004", date.getText().toString());
		assertEquals("09:05", time.getText().toString());
	}

	@Test
	public void goRejectsNonNumericYear() {
		// The year part is not a number, so go shows the invalid_input toast and resets the
		// tactic-time field to now.
		tacticTime.setText("070905marXX");
		String now = DateUtils.getCompactDate();
		activity.findViewById(R.id.go).performClick();
		assertEquals(activity.getString(R.string.invalid_input), ShadowToast.getTextOfLatestToast());
		assertNow(now, tacticTime.getText().toString());
	}

	@Test
	public void goIgnoresShortInput() {
		date.setText("01.01.2020");
		// Nine characters, short of the eleven in a full tactic time. go then does nothing: the
		// date stays and, unlike with the bad year, no toast is shown.
		tacticTime.setText("070905mar");
		activity.findViewById(R.id.go).performClick();
		assertEquals("01.01.2020", date.getText().toString());
		assertEquals(null, ShadowToast.getLatestToast());
	}

	@Test
	public void pickedDateAndTimeReachFieldsAndOutput() {
		activity.findViewById(R.id.date_picker).performClick();
		DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		datePicker.updateDate(2026, Calendar.DECEMBER, 24);
		datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the date picker posted before the time picker opens.
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.time_picker).performClick();
		TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		timePicker.updateTime(18, 30);
		timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("24.12.2026", date.getText().toString());
		assertEquals("18:30", time.getText().toString());
		// Picking a date or time also updates the output, with no click on calc.
		assertEquals("241830dec26", output.getText().toString());
	}

	@Test
	public void reloadResetsFieldsToNow() {
		date.setText("24.12.2026");
		// The fields are changed first so that the reload's reset can be seen.
		tacticTime.setText("x");
		String now = DateUtils.getCompactDate();
		shadowOf(activity).clickMenuItem(R.id.menuReload);
		assertEquals(today(), date.getText().toString());
		assertNow(now, tacticTime.getText().toString());
		assertNow(now, output.getText().toString());
	}

	@Test
	public void copyPutsTacticTimeOnClipboard() {
		String now = DateUtils.getCompactDate();
		shadowOf(activity).clickMenuItem(R.id.menuCopy);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip's first item holds the tactic-time field, still now because nothing changed it.
		assertNow(now, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void shareStartsChooserWithTacticTime() {
		String now = DateUtils.getCompactDate();
		shadowOf(activity).clickMenuItem(R.id.menuShare);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual ACTION_SEND intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertNow(now, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void settingsStartsSettingsScreen() {
		shadowOf(activity).clickMenuItem(R.id.menuSettings);
		assertEquals(SettingsAvtivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void infoShowsDialog() {
		shadowOf(activity).clickMenuItem(R.id.menuInfo);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle());
	}

	@Test
	public void donateOpensStoreWhenDonateAppMissing() {
		shadowOf(activity).clickMenuItem(R.id.menuDonate);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Robolectric installs no other package, so the menu item falls back to a market link for
		// the donate package.
		assertEquals("market://details?id=com.example.donate", intent.getDataString());
	}
}

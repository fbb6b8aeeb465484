/*
 * Drives the settings screen under Robolectric and checks that each control writes WidgetPrefs and
 * relabels or recolours its own view. chooseItem, pickSecondColour and setSize each click a
 * button, work the newest dialog it opened, and return the button or its text colour. The tests
 * then read back through a WidgetPrefs built on the same activity, so both sides see the same
 * stored preferences. setUp gives each test a fresh activity.
 */
package de.solnenor.tactictime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;

import com.google.android.material.switchmaterial.SwitchMaterial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.widget.WidgetPrefs;
import de.solnenor.tactictime.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsAvtivityTest {

	private SettingsAvtivity activity;
	private WidgetPrefs prefs;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(SettingsAvtivity.class);
		// Built on the activity after setup, so it reads the same preferences the activity writes.
		prefs = new WidgetPrefs(activity);
	}

	private Button chooseItem(int buttonId, int item) {
		Button button = activity.findViewById(buttonId);
		button.performClick();
		// The item index is the stored value: background 0 is Transparent, align 2 is Right,
		// action 1 updates the widget.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return button;
	}

	@Test
	public void choiceDialogsStoreValueAndRelabelButton() {
		// Before any choice the button shows Dark, the label of the default background.
		assertEquals("Dark", ((Button) activity.findViewById(R.id.background)).getText().toString());
		assertEquals("Transparent", chooseItem(R.id.background, 0).getText().toString());
		assertEquals(0, prefs.getListBackground());
		assertEquals("Right", chooseItem(R.id.align, 2).getText().toString());
		assertEquals(2, prefs.getListTextAlign());
		assertEquals("Update the widget", chooseItem(R.id.action, 1).getText().toString());
		assertEquals(1, prefs.getWidgetAction());
	}

	private int pickSecondColour(int buttonId) {
		Button button = activity.findViewById(buttonId);
		button.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = dialog.getListView();
		// The picker built with ColorPickerDialogBuilder offers 12 colours. Row 0 is the initial
		// colour, so row 1 is the first hue that differs from it.
		assertEquals(12, list.getCount());
		shadowOf(list).performItemClick(1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs any work posted by the positive click before the button's colour is read.
		shadowOf(Looper.getMainLooper()).idle();
		return button.getCurrentTextColor();
	}

	@Test
	public void colourDialogsStorePickedColour() {
		int colour = pickSecondColour(R.id.fontcolor);
		// -1 is opaque white; the colour must differ from it.
		assertTrue(colour != -1);
		assertEquals(colour, prefs.getFontColor());
		colour = pickSecondColour(R.id.normaltimefontcolor);
		assertTrue(colour != -1);
		assertEquals(colour, prefs.getFontColorNormalTime());
	}

	private Button setSize(int buttonId, int size) {
		Button button = activity.findViewById(buttonId);
		button.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		SeekBar seekBar = dialog.findViewById(R.id.dialog_seekbar);
		// The bar value is the stored size in sp (30 gives 30 sp), so the bar opening at 11 shows
		// the starting size.
		assertEquals(11, seekBar.getProgress());
		seekBar.setProgress(size);
		dialog.findViewById(R.id.dialog_button).performClick();
		return button;
	}

	@Test
	public void sizeDialogsStoreBarValue() {
		assertEquals("30 sp", setSize(R.id.fontsize, 30).getText().toString());
		assertEquals(30, prefs.getFontSize());
		assertEquals("40 sp", setSize(R.id.normaltimefontsize, 40).getText().toString());
		assertEquals(40, prefs.getFontSizeNormalTime());
	}

	@Test
	public void normalTimeSwitchStoresAndShowsSettings() {
		View normalTimeSettings = activity.findViewById(R.id.normaltimetextsettings);
		assertEquals(View.GONE, normalTimeSettings.getVisibility());
		((SwitchMaterial) activity.findViewById(R.id.normaltime)).setChecked(true);
		assertTrue(prefs.isNormalTime());
		assertEquals(View.VISIBLE, normalTimeSettings.getVisibility());
		((SwitchMaterial) activity.findViewById(R.id.normaltime)).setChecked(false);
		assertEquals(false, prefs.isNormalTime());
		assertEquals(View.GONE, normalTimeSettings.getVisibility());
	}

	@Test
	public void homeClosesWithoutResult() {
		// The home item finishes with RESULT_CANCELED, unlike save, which returns RESULT_OK in the
		// widget configure test.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}
}

package de.solnenor.tactictime.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.material.switchmaterial.SwitchMaterial;

import base.BaseActivity;
import app.widget.WidgetPrefs;
import de.solnenor.tactictime.R;
import de.solnenor.tactictime.widget.TacticTimeWidget;

import java.util.Locale;

/**
 * The Class SettingsAvtivity.
 */
public class SettingsAvtivity extends BaseActivity {

	/** The app widget id. */
	private int appWidgetId = 0;

	/** The settings. */
	private WidgetPrefs settings;

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.settings_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem) {
		// Home and Save both close the screen, but only Save sets RESULT_OK and tells the widget
		// to redraw.
		int id = menuitem.getItemId();
		if (id == android.R.id.home) {
			// Leaving this way sets no result, so a widget host that opened this screen gets the
			// default canceled result. Choices already handed to WidgetPrefs are kept.
			onBackPressed();
			return true;
		} else if (id == R.id.menuSave) {
			saveWidgetAndFinish();
			return true;
		}
		return false;
	}

	/**
	 * Save widget and finish.
	 */
	private void saveWidgetAndFinish() {
		// An explicit ACTION_APPWIDGET_UPDATE broadcast to TacticTimeWidget makes the provider
		// redraw this one id with the new settings, without waiting for a scheduled update.
		Intent intent = new Intent(this, TacticTimeWidget.class);
		intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{ appWidgetId });
		sendBroadcast(intent);

		// A host that opened this screen for configuration needs RESULT_OK with EXTRA_APPWIDGET_ID
		// to keep the widget.
		Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		setResult(RESULT_OK, resultValue);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// TacticTimeActivity starts this screen with no extras, so appWidgetId stays 0 and Save
		// broadcasts for id 0.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// If extras are present but lack the key, the id becomes INVALID_APPWIDGET_ID, not 0.
			appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		}

		setTitle(R.string.settings);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		if (getSupportActionBar() != null) {
			getSupportActionBar().setIcon(R.mipmap.ic_launcher);
		}
		// Built on the application context, not on this activity.
		settings = new WidgetPrefs(getApplicationContext());

		// The content view must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.activity_settings);
		{
			// values holds the shown labels and valuesstore the stored values. One index picks
			// from both, so the two arrays must stay parallel in length and order. The getter's
			// result is used as an index into the labels, and an index outside them throws here.
			final String[] values = getResources().getStringArray(R.array.widget_background);
			final String[] valuesstore = getResources().getStringArray(R.array.widget_background_values);

			final Button button = findViewById(R.id.background);
			button.setText(values[settings.getListBackground()]);

			button.setOnClickListener(v -> showBackgroundDialog(values, valuesstore, button, v));

		}
		{
			final String[] values = getResources().getStringArray(R.array.text_align);
			final String[] valuesstore = getResources().getStringArray(R.array.text_align_values);

			final Button button = findViewById(R.id.align);
			button.setText(values[settings.getListTextAlign()]);

			button.setOnClickListener(v -> showTextAlignDialog(values, valuesstore, button, v));

		}
		{
			final Button button = findViewById(R.id.fontcolor);
			// The current color is shown as the button's text color, not as text.
			button.setTextColor(settings.getFontColor());
			button.setOnClickListener(v -> showFontColorDialog(button, v));
		}

		{
			final Button button = findViewById(R.id.fontsize);
			// The label is formatted with the stored size, for example 20.
			button.setText(String.format(Locale.getDefault(), getString(R.string.settingsFontSizeLabel), settings.getFontSize()));
			button.setOnClickListener(v -> showFontSizeDialog(button, v));
		}

		{
			final String[] values = getResources().getStringArray(R.array.widget_action);
			final String[] valuesstore = getResources().getStringArray(R.array.widget_action_values);

			final Button button = findViewById(R.id.action);
			button.setText(values[settings.getWidgetAction()]);

			button.setOnClickListener(v -> showWidgetActionDialog(values, valuesstore, button, v));

		}
		{
			final LinearLayout normaltimetextsettings = findViewById(R.id.normaltimetextsettings);
			// The normal-time sub-settings are visible only while the switch is on.
			// onNormalTimeToggled applies the same rule on every change.
			normaltimetextsettings.setVisibility(settings.isNormalTime() ? View.VISIBLE : View.GONE);
			final SwitchMaterial normaltime = findViewById(R.id.normaltime);
			normaltime.setChecked(settings.isNormalTime());
			normaltime.setOnCheckedChangeListener((buttonView, isChecked) -> onNormalTimeToggled(normaltimetextsettings, buttonView, isChecked));
		}
		{
			final Button button = findViewById(R.id.normaltimefontcolor);
			button.setTextColor(settings.getFontColorNormalTime());
			button.setOnClickListener(v -> showNormalTimeColorDialog(button, v));
		}
		{
			final Button button = findViewById(R.id.normaltimefontsize);
			button.setText(String.format(Locale.getDefault(), getString(R.string.settingsFontSizeLabel), settings.getFontSizeNormalTime()));
			button.setOnClickListener(v -> showNormalTimeFontSizeDialog(button, v));
		}

	}

	/**
	 * On background chosen.
	 *
	 * @param valuesstore the valuesstore
	 * @param button the button
	 * @param values the values
	 * @param dialog the dialog
	 * @param which the which
	 */
	private void onBackgroundChosen(String[] valuesstore, Button button, String[] values, DialogInterface dialog, int which) {
		settings.setListBackground(valuesstore[which]);

		button.setText(values[which]);
		dialog.dismiss();
	}

	/**
	 * Show background dialog.
	 *
	 * @param values the values
	 * @param valuesstore the valuesstore
	 * @param button the button
	 * @param v the v
	 */
	private void showBackgroundDialog(String[] values, String[] valuesstore, Button button, View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.settingsBackground);
		// valuesstore is passed first to fit the parameter order of onBackgroundChosen.
		builder.setItems(values, (dialog, which) -> onBackgroundChosen(valuesstore, button, values, dialog, which));
		builder.show();
	}

	/**
	 * On normal time toggled.
	 *
	 * @param normaltimetextsettings the normaltimetextsettings
	 * @param buttonView the button view
	 * @param isChecked the is checked
	 */
	private void onNormalTimeToggled(LinearLayout normaltimetextsettings, CompoundButton buttonView, boolean isChecked) {
		// The setting goes to WidgetPrefs on every toggle, not on Save.
		settings.setNormalTime(isChecked);
		normaltimetextsettings.setVisibility(isChecked ? View.VISIBLE : View.GONE);

	}

	/**
	 * Show normal time color dialog.
	 *
	 * @param button the button
	 * @param v the v
	 */
	private void showNormalTimeColorDialog(final Button button, View v) {
		ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(this);
		builder.setTitle(getString(R.string.select_color));
		builder.initialColor(settings.getFontColorNormalTime());
		builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
		builder.density(12);
		builder.setPositiveButton(getString(android.R.string.ok),
				(dialog, selectedColor, allColors) -> onNormalTimeColorPicked(button, dialog, selectedColor, allColors));
		builder.build().show();
	}

	/**
	 * On normal time color picked.
	 *
	 * @param button the button
	 * @param dialog the dialog
	 * @param selectedColor the selected color
	 * @param allColors the all colors
	 */
	private void onNormalTimeColorPicked(final Button button, DialogInterface dialog, int selectedColor, Integer[] allColors) {
		settings.setFontColorNormalTime(selectedColor);
		// The button re-reads the color from settings instead of using selectedColor, so it shows
		// what was handed to WidgetPrefs.
		button.setTextColor(settings.getFontColorNormalTime());
	}

	/**
	 * Show normal time font size dialog.
	 *
	 * @param button the button
	 * @param v the v
	 */
	private void showNormalTimeFontSizeDialog(final Button button, View v) {
		// Same flow as showFontSizeDialog, but for the normal-time size.
		final Dialog d = new Dialog(this);
		d.setTitle(R.string.settingsFontSize);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Without an inflater no dialog appears and the click has no effect.
		if (inflater != null) {
			final View layout = inflater.inflate(R.layout.seekbar_dialog, findViewById(R.id.your_dialog_root_element));
			Button dialogButton = layout.findViewById(R.id.dialog_button);
			final SeekBar seekBar = layout.findViewById(R.id.dialog_seekbar);
			TextView valueView = layout.findViewById(R.id.dialog_seekbar_value);
			valueView.setText(String.valueOf(settings.getFontSizeNormalTime()));
			// setProgress runs under the default maximum of 100, and setMax(50) then clamps it. A
			// stored size of 60 opens at 50, and pressing the button saves 50.
			seekBar.setProgress(settings.getFontSizeNormalTime());
			seekBar.setMax(50);
			// The listener only mirrors the bar into valueView. Nothing is saved until the dialog
			// button is pressed.
			seekBar.setOnSeekBarChangeListener(new NormalTimeFontSizeListener(this, valueView));
			dialogButton.setOnClickListener(v1 -> onNormalTimeFontSizeSet(seekBar, button, d, v1));
			d.setContentView(layout);
			d.show();
		}
	}

	/**
	 * On normal time font size set.
	 *
	 * @param seekBar the seek bar
	 * @param button the button
	 * @param d the d
	 * @param v1 the v1
	 */
	private void onNormalTimeFontSizeSet(final SeekBar seekBar, final Button button, final Dialog d, View v1) {
		// Progress ranges from 0 to 50, and 0 is saved as is.
		settings.setFontSizeNormalTime(seekBar.getProgress());
		button.setText(String.format(Locale.getDefault(), getString(R.string.settingsFontSizeLabel), seekBar.getProgress()));
		d.dismiss();
	}

	/**
	 * On text align chosen.
	 *
	 * @param valuesstore the valuesstore
	 * @param button the button
	 * @param values the values
	 * @param dialog the dialog
	 * @param which the which
	 */
	private void onTextAlignChosen(String[] valuesstore, Button button, String[] values, DialogInterface dialog, int which) {
		// The stored value comes from valuesstore and the button label from values, using the same
		// index.
		settings.setListTextAlign(valuesstore[which]);

		button.setText(values[which]);
		dialog.dismiss();
	}

	/**
	 * Show text align dialog.
	 *
	 * @param values the values
	 * @param valuesstore the valuesstore
	 * @param button the button
	 * @param v the v
	 */
	private void showTextAlignDialog(String[] values, String[] valuesstore, Button button, View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.settingsTextAlign);
		builder.setItems(values, (dialog, which) -> onTextAlignChosen(valuesstore, button, values, dialog, which));
		builder.show();
	}

	/**
	 * On font color picked.
	 *
	 * @param button the button
	 * @param dialog the dialog
	 * @param selectedColor the selected color
	 * @param allColors the all colors
	 */
	private void onFontColorPicked(Button button, DialogInterface dialog, int selectedColor, Integer[] allColors) {
		settings.setFontColor(selectedColor);

		// The button re-reads the color from settings, so it shows what was handed to WidgetPrefs.
		button.setTextColor(settings.getFontColor());
	}

	/**
	 * Show font color dialog.
	 *
	 * @param button the button
	 * @param v the v
	 */
	private void showFontColorDialog(Button button, View v) {
		ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(this);
		builder.setTitle(getString(R.string.select_color));
		builder.initialColor(settings.getFontColor());
		builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
		builder.density(12);
		builder.setPositiveButton(getString(android.R.string.ok),
				(dialog, selectedColor, allColors) -> onFontColorPicked(button, dialog, selectedColor, allColors));
		builder.build().show();
	}

	/**
	 * On font size set.
	 *
	 * @param seekBar the seek bar
	 * @param button the button
	 * @param d the d
	 * @param v the v
	 */
	private void onFontSizeSet(SeekBar seekBar, final Button button, final Dialog d, View v) {
		// Progress ranges from 0 to 50, and 0 is saved as is.
		settings.setFontSize(seekBar.getProgress());

		button.setText(String.format(Locale.getDefault(), getString(R.string.settingsFontSizeLabel), seekBar.getProgress()));
		d.dismiss();
	}

	/**
	 * Show font size dialog.
	 *
	 * @param button the button
	 * @param v the v
	 */
	private void showFontSizeDialog(final Button button, View v) {
		final Dialog d = new Dialog(this);
		d.setTitle(R.string.settingsFontSize);

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		if (inflater != null) {
			final View layout = inflater.inflate(R.layout.seekbar_dialog, findViewById(R.id.your_dialog_root_element));
			Button dialogButton = layout.findViewById(R.id.dialog_button);
			final SeekBar seekBar = layout.findViewById(R.id.dialog_seekbar);
			TextView valueView = layout.findViewById(R.id.dialog_seekbar_value);
			valueView.setText(String.valueOf(settings.getFontSize()));
			// setProgress runs before setMax(50), so a stored size above 50 opens at 50, and
			// pressing the button saves 50.
			seekBar.setProgress(settings.getFontSize());
			seekBar.setMax(50);
			// The listener only mirrors the bar into valueView. Only the dialog button saves.
			seekBar.setOnSeekBarChangeListener(new FontSizeListener(this, valueView));

			dialogButton.setOnClickListener(v1 -> onFontSizeSet(seekBar, button, d, v1));
			d.setContentView(layout);
			d.show();
		}
	}

	/**
	 * On widget action chosen.
	 *
	 * @param valuesstore the valuesstore
	 * @param button the button
	 * @param values the values
	 * @param dialog the dialog
	 * @param which the which
	 */
	private void onWidgetActionChosen(String[] valuesstore, Button button, String[] values, DialogInterface dialog, int which) {
		// The stored value comes from valuesstore and the label from values, using the same index.
		settings.setWidgetAction(valuesstore[which]);

		button.setText(values[which]);
		dialog.dismiss();
	}

	/**
	 * Show widget action dialog.
	 *
	 * @param values the values
	 * @param valuesstore the valuesstore
	 * @param button the button
	 * @param v the v
	 */
	private void showWidgetActionDialog(String[] values, String[] valuesstore, Button button, View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.widget_action);
		builder.setItems(values, (dialog, which) -> onWidgetActionChosen(valuesstore, button, values, dialog, which));
		builder.show();
	}

}

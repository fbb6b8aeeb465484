/*
 * Lets the user convert between separate date and time fields and a compact tactic-time text,
 * shown in an output view and editable in its own field. onCreate fills the date and time fields
 * with the current moment and wires buttons, focus listeners and picker dialogs to them. Picker
 * results and loss of focus on the date or time fields call updateOutput, which parses both fields
 * by fixed character positions and writes the compact form through DateUtils. The go button runs
 * the other direction: parseTacticTimeInput slices the compact field and rewrites the date and
 * time fields. The options menu adds reload, copy, share, info, donate and settings actions.
 */
package de.solnenor.tactictime.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.TooltipCompat;

import base.BaseActivity;
import app.widget.DateUtils;
import app.widget.DonateLauncher;
import de.solnenor.tactictime.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * The Class TacticTimeActivity.
 */
public class TacticTimeActivity extends BaseActivity {

	/** The output view. */
	private TextView outputView;

	/** The tactic time field. */
	private EditText tacticTimeField;

	/** The time field. */
	private EditText timeField;

	/** The date field. */
	private EditText dateField;

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each branch returns true to mark the item handled, and items not listed here reach the
		// final branch, which also returns true.
		int id = item.getItemId();
		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		} else if (id == R.id.menuInfo) {
			showInfo();
			return true;
		} else if (id == R.id.menuSettings) {
			Intent settingsIntent = new Intent(getApplicationContext(), SettingsAvtivity.class);
			startActivity(settingsIntent);
			return true;
		} else if (id == R.id.menuReload) {
			// Reload resets both fields to the current moment in the same formats as onCreate,
			// sets the compact field to now, then recomputes the output from the refreshed fields;
			// Calendar.MONTH is zero-based, hence the +1.
			dateField.setText(String.format(Locale.getDefault(), getString(R.string.date_placeholder),
					DateUtils.pad2(Calendar.getInstance().get(Calendar.DATE)),
					DateUtils.pad2(Calendar.getInstance().get(Calendar.MONTH) + 1),
					DateUtils.pad2(Calendar.getInstance().get(Calendar.YEAR))));
			timeField.setText(String.format(Locale.getDefault(), getString(R.string.time_placeholder),
					DateUtils.pad2(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)),
					DateUtils.pad2(Calendar.getInstance().get(Calendar.MINUTE))));
			tacticTimeField.setText(DateUtils.getCompactDate());
			updateOutput();
			return true;
		} else if (id == R.id.menuDonate) {
			showDonation();
			return true;
		} else if (id == R.id.menuCopy) {
			try {

				// Copy and share both take the current moment from DateUtils, not the content of
				// the output view or the compact field.
				String tactictime = DateUtils.getCompactDate();
				ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				if (clipboard != null) {
					ClipData clip = ClipData.newPlainText(getString(R.string.tactictime), tactictime);
					clipboard.setPrimaryClip(clip);
					Toast.makeText(getApplicationContext(), tactictime + " " + getString(R.string.copied), Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
			}
			return true;
		} else if (id == R.id.menuShare) {
			try {
				// The send intent is wrapped in a chooser so the user picks the target app; if
				// starting it throws, an error toast is shown instead.
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
				intent.putExtra(Intent.EXTRA_TEXT, DateUtils.getCompactDate());
				startActivity(Intent.createChooser(intent, getResources().getString(R.string.share)));
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
			}
			return true;
		} else {
			return true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tactictime);
		outputView = findViewById(R.id.output);

		{
			ImageButton dateButton = findViewById(R.id.date_picker);
			dateField = findViewById(R.id.date);
			TooltipCompat.setTooltipText(dateField, getString(R.string.date));
			dateField.setText(String.format(Locale.getDefault(), getString(R.string.date_placeholder),
					DateUtils.pad2(Calendar.getInstance().get(Calendar.DATE)),
					DateUtils.pad2(Calendar.getInstance().get(Calendar.MONTH) + 1),
					DateUtils.pad2(Calendar.getInstance().get(Calendar.YEAR))));
			// Typed dates take effect only when the field loses focus, because the listener
			// recomputes on focus loss alone.
			dateField.setOnFocusChangeListener((v, hasFocus) -> onDateFocusChange(v, hasFocus));

			dateButton.setOnClickListener(v -> showDatePicker(v));

		}
		{
			ImageButton timeButton = findViewById(R.id.time_picker);
			timeField = findViewById(R.id.time);
			TooltipCompat.setTooltipText(timeField, getString(R.string.time));

			timeField.setText(String.format(Locale.getDefault(), getString(R.string.time_placeholder),
					DateUtils.pad2(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)),
					DateUtils.pad2(Calendar.getInstance().get(Calendar.MINUTE))));
			timeField.setOnFocusChangeListener((v, hasFocus) -> onTimeFocusChange(v, hasFocus));
			timeButton.setOnClickListener(v -> showTimePicker(v));
		}

		tacticTimeField = findViewById(R.id.tactictime);
		{
			ImageButton goButton = findViewById(R.id.go);
			TooltipCompat.setTooltipText(goButton, getString(R.string.go));
			goButton.setOnClickListener(v -> onGoClick(v));
		}
		{
			ImageButton calcButton = findViewById(R.id.calc);
			calcButton.setOnClickListener(v -> onCalcClick(v));
		}
		// Both views start at the current moment from DateUtils rather than being computed from
		// the date and time fields.
		outputView.setText(DateUtils.getCompactDate());
		tacticTimeField.setText(DateUtils.getCompactDate());
	}

	/**
	 * On calc click.
	 *
	 * @param v the v
	 */
	private void onCalcClick(View v) {
		updateOutput();
	}

	/**
	 * On go click.
	 *
	 * @param v the v
	 */
	private void onGoClick(View v) {
		parseTacticTimeInput();
	}

	/**
	 * On time focus change.
	 *
	 * @param v the v
	 * @param hasFocus the has focus
	 */
	private void onTimeFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			updateOutput();
		}
	}

	/**
	 * On date focus change.
	 *
	 * @param v the v
	 * @param hasFocus the has focus
	 */
	private void onDateFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			updateOutput();
		}
	}

	/**
	 * Update output.
	 */
	private void updateOutput() {
		try {
			// The date field is read by fixed positions, day at 0-1, month at 3-4 and year at 6-9,
			// so the separator characters are never parsed. For 07.03.2024 this gives day 7, month
			// 3 - 1 = 2 for Calendar's zero-based months, and year 2024. Text shorter than ten
			// characters or holding non-digits there throws and is ignored, leaving the previous
			// output.
			int year = Integer.parseInt(dateField.getText().toString().substring(6, 10));
			int month = Integer.parseInt(dateField.getText().toString().substring(3, 5)) - 1;
			int day = Integer.parseInt(dateField.getText().toString().substring(0, 2));
			// Time is read the same way, hour at 0-1 and minute at 3-4, so 09:45 gives 9 and 45.
			int hour = Integer.parseInt(timeField.getText().toString().substring(0, 2));
			int minute = Integer.parseInt(timeField.getText().toString().substring(3, 5));

			Calendar cal = Calendar.getInstance();
			// Seconds and milliseconds keep the values of the current moment; Calendar is lenient
			// by default, so an out-of-range value such as day 32 rolls into the next month
			// instead of throwing.
			cal.set(year, month, day, hour, minute);
			outputView.setText(DateUtils.formatCompactDate(cal));
		} catch (Exception e) {
			// ignore - field content was not a valid date or time
		}
	}

	/**
	 * On time set.
	 *
	 * @param view the view
	 * @param hourOfDay the hour of day
	 * @param minute the minute
	 */
	private void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		timeField.setText(
				String.format(Locale.getDefault(), getString(R.string.time_placeholder), DateUtils.pad2(hourOfDay), DateUtils.pad2(minute)));
		updateOutput();
	}

	/**
	 * Show time picker.
	 *
	 * @param v the v
	 */
	private void showTimePicker(View v) {
		try {
			int hour = Integer.parseInt(timeField.getText().toString().substring(0, 2));
			int minute = Integer.parseInt(timeField.getText().toString().substring(3, 5));
			// The final true asks for a 24-hour clock, matching the HOUR_OF_DAY value written to
			// the field; if the field cannot be parsed the picker is not shown at all.
			new TimePickerDialog(this, (view, hourOfDay, m) -> onTimeSet(view, hourOfDay, m), hour, minute, true).show();
		} catch (Exception e) {
			// ignore - field content was not a valid time
		}
	}

	/**
	 * On date set.
	 *
	 * @param view the view
	 * @param year the year
	 * @param monthOfYear the month of year
	 * @param dayOfMonth the day of month
	 */
	private void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// The picker gives a zero-based month, so one is added before writing, mirroring the minus
		// one applied when the field is parsed.
		dateField.setText(
				String.format(Locale.getDefault(), getString(R.string.date_placeholder), DateUtils.pad2(dayOfMonth), DateUtils.pad2(monthOfYear + 1),
						DateUtils.pad2(year)));
		updateOutput();
	}

	/**
	 * Show date picker.
	 *
	 * @param v the v
	 */
	private void showDatePicker(View v) {
		try {
			int year = Integer.parseInt(dateField.getText().toString().substring(6, 10));
			int month = Integer.parseInt(dateField.getText().toString().substring(3, 5)) - 1;
			int day = Integer.parseInt(dateField.getText().toString().substring(0, 2));

			// The picker opens on the date currently typed; an unparsable field means no dialog
			// appears.
			DatePickerDialog dpd = new DatePickerDialog(this, (view, year1, monthOfYear, dayOfMonth) -> onDateSet(view, year1, monthOfYear, dayOfMonth),
					year, month, day);
			dpd.show();
		} catch (Exception e) {
			// ignore - field content was not a valid date
		}
	}

	/**
	 * Parses the tactic time input.
	 */
	private void parseTacticTimeInput() {
		try {
			String input = tacticTimeField.getText().toString();

			// Eleven characters are the minimum the slices below need, so shorter input is ignored
			// with no message.
			if (input.length() < 11) {
				return;
			}

			// The compact text is read by position: day at 0-1, hour at 2-3, minute at 4-5, the
			// month text at 6-8 and a two-digit year at 9-10. Day, hour and minute are copied as
			// text without checking they are digits.
			String dateStr = input.substring(0, 2);
			String monthStr = input.substring(6, 9);
			String yearStr = input.substring(9, 11);
			String hourStr = input.substring(2, 4);
			String minuteStr = input.substring(4, 6);

			int monthValue = DateUtils.monthNameToNumber(monthStr);
			// The two-digit year is placed in the 2000s, so 25 becomes 2025; a non-numeric year
			// throws into the catch below.
			int yearValue = Integer.parseInt(yearStr) + 2000;

			// Only the date and time fields are rewritten here; the output view changes when calc
			// is pressed or a field later loses focus.
			dateField.setText(
					String.format(Locale.getDefault(), getString(R.string.date_placeholder), dateStr, DateUtils.pad2(monthValue + 1),
							String.valueOf(yearValue)));
			timeField.setText(String.format(Locale.getDefault(), getString(R.string.time_placeholder), hourStr, minuteStr));
		} catch (Exception e) {
			// On any failure the compact field is reset to the current moment after the toast.
			Toast.makeText(getApplicationContext(), getString(R.string.invalid_input), Toast.LENGTH_SHORT).show();
			tacticTimeField.setText(DateUtils.getCompactDate());
		}
	}

	/**
	 * Shows the info dialog.
	 */
	private void showInfo() {
		new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage(R.string.info_text)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	/**
	 * Opens the donation page.
	 */
	private void showDonation() {
		DonateLauncher.openDonatePage(this);
	}

}

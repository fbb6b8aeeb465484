package de.solnenor.tactictime.activity;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The Class NormalTimeFontSizeListener.
 */
class NormalTimeFontSizeListener implements SeekBar.OnSeekBarChangeListener {

	/** The value view. */
	final TextView valueView;

	/** The settings. */
	final SettingsAvtivity settings;

	/**
	 * Instantiates a new normal time font size listener.
	 *
	 * @param settings the settings
	 * @param valueView the value view
	 */
	NormalTimeFontSizeListener(SettingsAvtivity settings, TextView valueView) {
		this.settings = settings;
		this.valueView = valueView;

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The label follows the bar while dragging, showing the raw progress from 0 to 50. The
		// normal-time size is saved only by the dialog's button.
		valueView.setText(String.valueOf(progress));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// intentionally blank
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// intentionally blank
	}
}

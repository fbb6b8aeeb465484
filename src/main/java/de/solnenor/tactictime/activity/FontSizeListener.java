package de.solnenor.tactictime.activity;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The Class FontSizeListener.
 */
class FontSizeListener implements SeekBar.OnSeekBarChangeListener {
	/** The value view. */
	final TextView valueView;

	/** The settings. */
	final SettingsAvtivity settings;

	/**
	 * Instantiates a new font size listener.
	 *
	 * @param settings the settings
	 * @param valueView the value view
	 */
	FontSizeListener(SettingsAvtivity settings, TextView valueView) {
		this.settings = settings;
		this.valueView = valueView;

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The label follows the bar while dragging, showing the raw progress from 0 to 50. The
		// size is saved only by the dialog's button.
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

/*
 * Builds a plain single-choice list dialog whose positive button reports the row last tapped, or
 * row 0 if none was tapped.
 */
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.flask.colorpicker.ColorPickerView;

/**
 * Stand-in for a colour picker library that can't be had here (it is served from no registry
 * these machines reach). It keeps the builder names the app calls and really picks: it offers
 * {@code density} colours spread over the hue circle, the initial colour first and preselected,
 * and the positive button hands the chosen colour to the listener. It draws a list, not a wheel.
 */
public class ColorPickerDialogBuilder {

    /** Gets the chosen colour and all colours offered. */
    public interface ColorPickerClickListener {
        void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
    }

    private final Context context;
    private String title;
    private int initialColor;
    private int density;
    private String positiveText;
    private ColorPickerClickListener listener;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        this.initialColor = initialColor;
        return this;
    }

    /** The list has one look, so the wheel type changes nothing. */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String positiveText, ColorPickerClickListener listener) {
        this.positiveText = positiveText;
        this.listener = listener;
        return this;
    }

    public AlertDialog build() {
        Integer[] colors = new Integer[density];
        CharSequence[] labels = new CharSequence[colors.length];
        float[] hsv = new float[3];
        Color.colorToHSV(initialColor, hsv);
        for (int n = 0; n < colors.length; n++) {
            // Unlike the library's wheel, which also varies saturation, every offered colour but
            // the first has full saturation and value. With density 12 and an initial hue of 0,
            // the hues are 0, 30 and so on up to 330.
            colors[n] = n == 0 ? initialColor : Color.HSVToColor(new float[]{(hsv[0] + 360f * n / colors.length) % 360f, 1f, 1f});
            SpannableString label = new SpannableString(String.format("\u25A0 #%06X", colors[n] & 0xFFFFFF));
            label.setSpan(new ForegroundColorSpan(colors[n]), 0, 1, 0);
            labels[n] = label;
        }
        final int[] chosen = {0};
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(labels, 0, (dialog, which) -> chosen[0] = which)
                .setPositiveButton(positiveText, (dialog, which) -> listener.onClick(dialog, colors[chosen[0]], colors))
                .create();
    }
}

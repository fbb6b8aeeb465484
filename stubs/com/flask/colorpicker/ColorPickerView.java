/*
 * Holds only FLOWER; the library's enum also has CIRCLE.
 */
package com.flask.colorpicker;

/**
 * Stand-in for the colour picker library's wheel settings (see ColorPickerDialogBuilder): only
 * the wheel type the app names.
 */
public class ColorPickerView {

    /** The wheel type. */
    public enum WHEEL_TYPE {
        FLOWER
    }
}

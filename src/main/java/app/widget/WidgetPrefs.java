/*
 * Typed getters and setters over the private "tactictime" SharedPreferences file. Widget action,
 * background and text alignment are stored as strings and parsed to ints on read, with a fixed
 * default when parsing fails. Font colours, sizes and the normal-time flag are stored directly.
 * getWidgetLayout derives a layout resource from the alignment setting.
 */
package app.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import de.solnenor.tactictime.R;

public class WidgetPrefs {
    private final SharedPreferences prefs;

    public WidgetPrefs(Context context) {
        prefs = context.getSharedPreferences("tactictime", Context.MODE_PRIVATE);
    }

    /**
     * Each setter writes one key in its own edit. apply updates the in-memory values at once and
     * saves to disk in the background.
     */
    private void saveInt(String key, int value) {
        Editor editor = this.prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    private void saveString(String key, String value) {
        Editor editor = this.prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    private void saveBoolean(String key, boolean value) {
        Editor editor = this.prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public int getWidgetAction() {
        // The catch covers a non-numeric string, and also a value stored under this key with
        // another type, which makes getString throw ClassCastException. Either way 0 is returned.
        try {
            return Integer.parseInt(prefs.getString("widgetAction", String.valueOf(0)));
        } catch (Exception e) {
            return 0;
        }
    }

    public int getListBackground() {
        try {
            return Integer.parseInt(prefs.getString("listBackground", String.valueOf(2)));
        } catch (Exception e) {
            return 2;
        }
    }

    public int getWidgetLayout() {
        int align = this.getListTextAlign();
        // getListTextAlign falls back to 1, so a missing or unparsable alignment yields the
        // centred layout.
        int layout = R.layout.widget_left;
        // 0 = left, 2 = right, any other value = center
        if (align != 0) {
            layout = R.layout.widget_center;
            if (align == 2) {
                layout = R.layout.widget_right;
            }
        }

        return layout;
    }

    public boolean isNormalTime() {
        return this.prefs.getBoolean("normaltime", false);
    }

    public int getFontColor() {
        // The default -1 is 0xFFFFFFFF as an ARGB int.
        return this.prefs.getInt("fontColor", -1);
    }

    public int getFontColorNormalTime() {
        return this.prefs.getInt("fontColorNormaltime", -1);
    }

    public int getFontSize() {
        return this.prefs.getInt("fontSize", 11);
    }

    public int getFontSizeNormalTime() {
        return this.prefs.getInt("fontSizeNormaltime", 11);
    }

    public int getListTextAlign() {
        try {
            return Integer.parseInt(prefs.getString("listTextAlign", String.valueOf(1)));
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * Takes a string to match the string-based read in getWidgetAction. A non-numeric value is
     * saved but reads back as 0.
     */
    public void setWidgetAction(String value) {
        this.saveString("widgetAction", value);
    }

    public void setListBackground(String value) {
        this.saveString("listBackground", value);
    }

    public void setNormalTime(boolean value) {
        this.saveBoolean("normaltime", value);
    }

    public void setFontColor(int value) {
        this.saveInt("fontColor", value);
    }

    public void setFontColorNormalTime(int value) {
        this.saveInt("fontColorNormaltime", value);
    }

    public void setFontSize(int value) {
        this.saveInt("fontSize", value);
    }

    public void setFontSizeNormalTime(int value) {
        this.saveInt("fontSizeNormaltime", value);
    }

    public void setListTextAlign(String value) {
        this.saveString("listTextAlign", value);
    }
}

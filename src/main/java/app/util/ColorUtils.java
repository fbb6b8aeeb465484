/*
 * Static helpers for packed ARGB colour ints: they replace the alpha byte or the HSV value, read
 * alpha or HSV value back, and format colours as uppercase hex.
 */
package app.util;

public abstract class ColorUtils {
    /**
     * The fraction is rounded to a byte, so 0.5 gives 128, and shifted into bits 24 to 31 after
     * the old alpha is masked off.
     */
    public static int withAlpha(float alpha, int color) {
        return (alphaToByte(alpha) << 24) | (color & 0xFFFFFF);
    }

    public static int alphaToByte(float alpha) {
        return Math.round(255.0f * alpha);
    }

    public static int withBrightness(int color, float brightness) {
        float[] hsv = new float[3];
        android.graphics.Color.colorToHSV(color, hsv);
        hsv[2] = brightness;
        return android.graphics.Color.HSVToColor(hsv);
    }

    public static float alphaFraction(int color) {
        return android.graphics.Color.alpha(color) / 255.0f;
    }

    public static String toHexString(int color, boolean includeAlpha) {
        // Masking with -1 keeps all 32 bits, so 0x80FF0000 prints as "#80FF0000" with alpha and as
        // "#FF0000" without.
        return String.format(includeAlpha ? "#%08X" : "#%06X", color & (includeAlpha ? -1 : 0xFFFFFF)).toUpperCase();
    }

    public static float getBrightness(int color) {
        float[] hsv = new float[3];
        android.graphics.Color.colorToHSV(color, hsv);
        return hsv[2];
    }
}

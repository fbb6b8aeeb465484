/*
 * Date formatting and broadcast helpers. A zero-based month lookup takes three-letter names. A
 * dotted timestamp and a compact lowercase date code are both built from the current Calendar
 * through pad2. PendingIntent flags are picked by API level, and one intent can be delivered to
 * every matching receiver.
 */
package app.widget;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;

public abstract class DateUtils {
    /**
     * Returns Calendar-style zero-based months. "jan", and any name that is unlisted or not
     * lowercase, falls through to the final 0. Several months accept a second spelling.
     */
    public static int monthNameToNumber(String name) {
        switch (name) {
            case "feb":
                return 1;
            case "mar":
                return 2;
            case "apr":
                return 3;
            case "may":
            case "mai":
                return 4;
            case "jun":
                return 5;
            case "jul":
                return 6;
            case "aug":
                return 7;
            case "sep":
                return 8;
            case "oct":
            case "okt":
                return 9;
            case "nov":
                return 10;
            case "dec":
            case "dez":
                return 11;
        }
        return 0;
    }

    public static String getTimestamp() {
        Calendar calendar = Calendar.getInstance();
        // Builds day.month.year hour:minute. MONTH is zero-based, hence the +1, and pad2 leaves a
        // four-digit year unchanged.
        return pad2(calendar.get(Calendar.DATE)) + "."
                + pad2(calendar.get(Calendar.MONTH) + 1) + "."
                + pad2(calendar.get(Calendar.YEAR)) + " "
                + pad2(calendar.get(Calendar.HOUR_OF_DAY)) + ":"
                + pad2(calendar.get(Calendar.MINUTE));
    }

    /**
     * The test is strictly greater than R, so R itself gets only FLAG_UPDATE_CURRENT.
     */
    public static int getPendingIntentFlags() {
        // FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT on newer platforms, otherwise FLAG_UPDATE_CURRENT
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.R
                ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
    }

    public static String getCompactDate() {
        return formatCompactDate(Calendar.getInstance());
    }

    public static String formatCompactDate(Calendar calendar) {
        String monthName = new SimpleDateFormat("MMM", Locale.getDefault()).format(calendar.getTime());
        if (monthName.length() > 3) {
            monthName = monthName.substring(0, 3);
        }
        // Joins day, hour, minute, the month name cut to three characters and the two-digit year,
        // then drops periods and lowercases. For example, day 5, 14:07, "Mär" and a year ending in
        // 24 give "051407mar24", whose month part is a key monthNameToNumber knows.
        return (pad2(calendar.get(Calendar.DATE)) + pad2(calendar.get(Calendar.HOUR_OF_DAY)) + pad2(calendar.get(Calendar.MINUTE))
                + monthName.replace("ä", "a") + pad2(calendar.get(Calendar.YEAR) % 100)).replace(".", "").toLowerCase();
    }

    public static String pad2(int value) {
        if (value < 10) {
            return "0" + value;
        }
        return String.valueOf(value);
    }

    public static void sendToReceivers(Context context, Intent intent) {
        Iterator<ResolveInfo> iterator = context.getPackageManager().queryBroadcastReceivers(intent, 0).iterator();

        while (iterator.hasNext()) {
            ResolveInfo info = iterator.next();
            // Each matching receiver gets its own copy with an explicit component, so delivery
            // does not rely on implicit broadcast resolution. When nothing matches, nothing is
            // sent.
            Intent target = new Intent(intent);
            target.setComponent(new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name));
            context.sendBroadcast(target);
        }

    }
}

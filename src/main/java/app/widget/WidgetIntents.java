/*
 * Builds broadcast PendingIntents for an action. On Android O and above, the intent is pointed at
 * the first receiver the package manager reports.
 */
package app.widget;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.List;

public abstract class WidgetIntents {
    /**
     * Returns a copy of the candidate with the first matching receiver set as its explicit
     * component. If nothing matches or the lookup throws, it returns the candidate itself.
     */
    private static Intent resolveExplicitIntent(Context context, Intent candidate) {
        try {
            Intent resolved = candidate;
            List<ResolveInfo> resolveInfos = context.getPackageManager().queryBroadcastReceivers(candidate, 0);
            ResolveInfo resolveInfo = null;
            if (resolveInfos.size() > 0) {
                resolveInfo = resolveInfos.get(0);
            }
            if (resolveInfo != null) {
                resolved = new Intent(candidate);
                resolved.setComponent(new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name));
            }
            return resolved;
        } catch (Throwable ignored) {
            return candidate;
        }
    }

    public static PendingIntent createBroadcastIntent(Context context, String action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = resolveExplicitIntent(context, new Intent(action));
            // Request code 0 with FLAG_UPDATE_CURRENT means a later call for the same action and
            // target reuses the existing PendingIntent and updates it rather than making a new
            // one.
            return PendingIntent.getBroadcast(context, 0, intent, DateUtils.getPendingIntentFlags());
        }
        return PendingIntent.getBroadcast(context, 0, new Intent(action), DateUtils.getPendingIntentFlags());
    }
}

/*
 * Opens the donation app if its launcher activity resolves, and otherwise its store listing page.
 * Both are started with FLAG_ACTIVITY_NEW_TASK, which startActivity needs when the Context is not
 * an activity.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public abstract class DonateLauncher {
    public static void openDonatePage(Context context) {
        Intent intent = findDonateLaunchIntent(context);
        // The launch intent is replaced whenever it is null or no activity resolves it, so
        // startActivity never receives a null intent from the lookup.
        if (!isDonateAppInstalled(context)) {
            intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.donate"))
                    .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Intent findDonateLaunchIntent(Context context) {
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage("com.example.donate");
        if (launchIntentForPackage != null) {
            launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return launchIntentForPackage;
    }

    public static boolean isDonateAppInstalled(Context context) {
        Intent intent = findDonateLaunchIntent(context);
        return intent != null && context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }
}

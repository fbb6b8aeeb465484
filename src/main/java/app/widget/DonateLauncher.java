package app.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public abstract class DonateLauncher {
    /**
     * When the app is not installed, this falls back to the store listing.
     */
    public static void openDonatePage(Context context) {
        Intent findDonateLaunchIntent = findDonateLaunchIntent(context);
        // Looks up the launch intent a second time.
        if (!isDonateAppInstalled(context)) {
            findDonateLaunchIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.donate")).addFlags(1342701568);
        }
        context.startActivity(findDonateLaunchIntent);
    }

    private static Intent findDonateLaunchIntent(Context context) {
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage("com.example.donate");
        if (launchIntentForPackage != null) {
            // Applied to every found launch intent before it is returned, so both callers get the
            // flag.
            launchIntentForPackage.addFlags(268435456);
        }
        return launchIntentForPackage;
    }

    public static boolean isDonateAppInstalled(Context context) {
        Intent findDonateLaunchIntent = findDonateLaunchIntent(context);
        // Returns false when there is no launch intent or when no activity resolves it.
        return findDonateLaunchIntent != null && context.getPackageManager().queryIntentActivities(findDonateLaunchIntent, 65536).size() > 0;
    }
}

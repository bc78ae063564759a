/*
 * Static accessors over one private preferences file named app_prefs, fetched on each call. Before
 * any write, getLaunchCount gives 0, getLastUpdateCheck gives 0 and isRated gives false. Setters
 * use apply, so a value can be read back at once while the disk write happens later.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings: launch count, last update check time and whether the app was rated.
 */
public class AppPrefs {
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_LAST_UPDATE_CHECK = "last_update_check";
    private static final String KEY_RATED = "rated";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static int getLaunchCount(Context context) {
        return prefs(context).getInt(KEY_LAUNCH_COUNT, 0);
    }

    public static void setLaunchCount(Context context, int count) {
        // The count is stored as given, so the caller does any incrementing.
        prefs(context).edit().putInt(KEY_LAUNCH_COUNT, count).apply();
    }

    public static long getLastUpdateCheck(Context context) {
        return prefs(context).getLong(KEY_LAST_UPDATE_CHECK, 0);
    }

    public static void setLastUpdateCheck(Context context, long time) {
        prefs(context).edit().putLong(KEY_LAST_UPDATE_CHECK, time).apply();
    }

    public static boolean isRated(Context context) {
        return prefs(context).getBoolean(KEY_RATED, false);
    }

    public static void setRated(Context context, boolean rated) {
        prefs(context).edit().putBoolean(KEY_RATED, rated).apply();
    }
}

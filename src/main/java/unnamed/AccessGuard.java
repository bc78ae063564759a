package unnamed;

import android.app.Activity;

/**
 * Runs work only while its activity can still show the result.
 */
public class AccessGuard {

    public static void check(Activity activity, Runnable allowed, Runnable denied) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            allowed.run();
        } else {
            denied.run();
        }
    }
}

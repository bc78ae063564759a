/*
 * Walks the app screen by screen, starting from the activity the package manager resolves for the
 * launcher intent. Each explicit intent that an activity starts becomes the next screen. The loop
 * starts that screen through AppRunner and prints its class name and visible texts. Intents
 * without a component are printed and skipped, and the walk ends when no further intent was
 * started.
 */
package com.IxlaRen.irl;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start: runs the app as its host would, with the database stand-in serving stubs/firebase,
 * and prints each screen as it settles. Run with: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class Launcher {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        AppRunner.serve(Paths.get("stubs/firebase"));
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        // Uses the first resolved launcher activity; this fails with an index error if the
        // manifest declares none.
        intent.setClassName(intent.getPackage(), launchers.get(0).activityInfo.name);
        while (intent != null) {
            // The component name is turned back into a class so AppRunner.start can build that
            // activity type. The cast is unchecked because Class.forName returns Class<?>.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = AppRunner.start(type, intent);
            System.out.println("== " + type.getSimpleName());
            for (String text : AppRunner.texts(activity)) System.out.println("   " + text);
            // Takes the intent that the current screen started while settling. Null here means the
            // screen started nothing and the walk stops.
            intent = AppRunner.nextStarted();
            // An implicit intent has no component to load as a class, so it is only reported, and
            // the next queued intent is tried.
            while (intent != null && intent.getComponent() == null) {
                System.out.println("== asks for " + intent);
                intent = AppRunner.nextStarted();
            }
        }
    }
}

/*
 * Tests the splash screen, which reads remote-config values into the shared DataManager, counts
 * launches and either opens the main screen or stops at a dialog. Before each test, loaded
 * channels are dropped. After each test, the published config is reset to its defaults, because
 * RemoteConfig.publish values persist across tests. CountingSplash swaps in a counting ad provider
 * so interstitial decisions can be checked per launch. Started activities are read back through
 * AppRunner.nextStarted.
 */
package com.IxlaRen.irl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AdProvider;
import unnamed.AppPrefs;
import unnamed.DataManager;
import unnamed.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final DataManager dataManager = DataManager.getInstance();

    /**
     * Each start builds a new instance, so ads.shown counts only that launch's interstitials.
     */
    public static class CountingSplash extends ToySplashActivity {
        AppRunner.CountingAds ads;

        @Override
        public AdProvider createAdProvider() {
            return ads = new AppRunner.CountingAds(this);
        }
    }

    @Before
    public void dropLoadedData() {
        dataManager.refresh();
    }

    @After
    public void publishDefaults() {
        RemoteConfig.publish("rate_splash_ads", "1");
        RemoteConfig.publish("rate_view_video_ads", "1");
        RemoteConfig.publish("max_video_playlist", "4");
        RemoteConfig.publish("version_code", "1");
        RemoteConfig.publish("isBanned", "false");
    }

    /**
     * Throws if nothing was started, so it is used only where a next screen is expected.
     */
    private static String nextActivity() {
        return AppRunner.nextStarted().getComponent().getClassName();
    }

    @Test
    public void startCountsTheLaunchLoadsAndOpensTheMainScreen() {
        // The published playlist limit of 6 must reach DataManager while the splash loads channels
        // and moves on.
        RemoteConfig.publish("max_video_playlist", "6");
        ToySplashActivity splash = AppRunner.start(ToySplashActivity.class, null);
        assertEquals(1, AppPrefs.getLaunchCount(context));
        assertEquals(6, dataManager.getPlaylistLimit());
        assertNotNull(dataManager.getChannels());
        assertEquals(ToyMainActivity.class.getName(), nextActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void valuesOfMinusTwoOrLessFallBackWhileMinusOnePassesOn() {
        // Values of -2 or lower are rejected, giving the defaults 1 and 4. A value of -1 is stored
        // as given.
        RemoteConfig.publish("rate_view_video_ads", "-2");
        RemoteConfig.publish("max_video_playlist", "-9");
        AppRunner.start(ToySplashActivity.class, null);
        assertEquals(1, dataManager.getViewAdsRate());
        assertEquals(4, dataManager.getPlaylistLimit());

        RemoteConfig.publish("rate_view_video_ads", "-1");
        RemoteConfig.publish("max_video_playlist", "-1");
        AppRunner.start(ToySplashActivity.class, null);
        assertEquals(-1, dataManager.getViewAdsRate());
        assertEquals(-1, dataManager.getPlaylistLimit());
    }

    @Test
    public void banShowsItsDialogAndGoesNoFurther() {
        RemoteConfig.publish("isBanned", "true");
        ToySplashActivity splash = AppRunner.start(ToySplashActivity.class, null);
        // The clock is advanced so any delayed step would run. The ban dialog must still block
        // every navigation.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppRunner.texts(splash).contains("A new version is available. Please update."));
        assertNull(AppRunner.nextStarted());

        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Accepting the ban dialog opens the store page and finishes the splash.
        assertEquals("https://play.google.com/store/apps/details?id=com.IxlaRen.irl", AppRunner.nextStarted().getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void updateIsOfferedOnceIn48HoursAndCancelOrBackGoesOn() {
        // A remote version code above the installed one offers an update. Choosing the negative
        // button continues to the main screen.
        RemoteConfig.publish("version_code", "99");
        AppRunner.start(ToySplashActivity.class, null);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(AppRunner.nextStarted());
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        AppRunner.settle();
        assertEquals(ToyMainActivity.class.getName(), nextActivity());

        // A second launch within the window shows no update dialog and goes straight on.
        AppRunner.start(ToySplashActivity.class, null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(ToyMainActivity.class.getName(), nextActivity());

        // Moving the last check back 172800000 ms, which is 48 hours, makes the offer show again.
        // Cancelling it also continues.
        AppPrefs.setLastUpdateCheck(context, System.currentTimeMillis() - 172800000L);
        AppRunner.start(ToySplashActivity.class, null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().cancel();
        AppRunner.settle();
        assertEquals(ToyMainActivity.class.getName(), nextActivity());
    }

    @Test
    public void interstitialFollowsTheLaunchCountThreshold() {
        // With a rate of 3 only the third launch shows an interstitial. On the fourth launch a
        // rate of 0 shows one, while -1 shows none.
        RemoteConfig.publish("rate_splash_ads", "3");
        int[] shown = new int[3];
        for (int i = 0; i < 3; i++) shown[i] = AppRunner.start(CountingSplash.class, null).ads.shown;
        assertArrayEquals(new int[] {0, 0, 1}, shown);

        RemoteConfig.publish("rate_splash_ads", "0");
        assertEquals(1, AppRunner.start(CountingSplash.class, null).ads.shown);
        RemoteConfig.publish("rate_splash_ads", "-1");
        assertEquals(0, AppRunner.start(CountingSplash.class, null).ads.shown);
    }
}

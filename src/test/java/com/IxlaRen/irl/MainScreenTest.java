/*
 * Exercises the main screen against channel data served from stubs/firebase. Setup resets the
 * shared DataManager singleton, sets a playlist limit of 4 and starts a server that each test
 * stops afterwards. The tests cover the title and tabs, the back-stack handling, the channel list
 * and its error messages, the rate dialog, and building a playlist from a tapped channel. They
 * also cover runWithAd, using CountingMain to count interstitials. Intents and asynchronous loads
 * are observed through AppRunner.start, settle and nextStarted.
 */
package com.IxlaRen.irl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.IxlaRen.irl.model.ChannelModel;
import com.google.gson.Gson;

import firebase.DatabaseServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AdProvider;
import unnamed.AppPrefs;
import unnamed.DataManager;
import unnamed.FirebaseListLoader;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class MainScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final DataManager dataManager = DataManager.getInstance();
    private DatabaseServer server;

    /**
     * Overrides the ad factory so tests can read how many interstitials runWithAd actually showed.
     */
    public static class CountingMain extends ToyMainActivity {
        AppRunner.CountingAds ads;

        @Override
        public AdProvider createAdProvider() {
            return ads = new AppRunner.CountingAds(this);
        }
    }

    /**
     * DataManager is a process-wide singleton, so refresh() drops channels left by earlier tests
     * before the limit is set and the server started.
     */
    @Before
    public void serveFiveChannels() throws Exception {
        dataManager.refresh();
        dataManager.setMaxVideo(4);
        server = AppRunner.serve(Paths.get("stubs/firebase"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Reads the names from the rows currently attached to the RecyclerView. This covers only the
     * laid-out children, which the 400x800dp screen is large enough to hold for five channels.
     */
    private static List<String> rowNames(ToyMainActivity main) {
        RecyclerView list = main.findViewById(R.id.list_datas);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /**
     * Maps channels to names so playlists can be compared with plain string lists.
     */
    private static List<String> names(List<ChannelModel> channels) {
        List<String> names = new ArrayList<>();
        for (ChannelModel channel : channels) names.add(channel.getName());
        return names;
    }

    @Test
    public void mainScreenShowsTitleTabsBannerAndHandlesBack() {
        ToyMainActivity main = AppRunner.start(ToyMainActivity.class, null);
        assertEquals("Toy Videos", main.getSupportActionBar().getTitle());
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals("Feature", tabs.getTabAt(0).getText());
        assertEquals("Information", tabs.getTabAt(1).getText());
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        // The banner is the single child placed into layout_ads.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.layout_ads)).getChildCount());

        // A fragment on the back stack plus detail mode makes the first back press pop it: the
        // container hides, the tabs show again and the activity stays open.
        main.getSupportFragmentManager().beginTransaction().add(R.id.container, new Fragment()).addToBackStack(null).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        main.setDetailMode(true);
        main.onBackPressed();
        main.getSupportFragmentManager().executePendingTransactions();
        assertFalse(main.isFinishing());
        assertEquals(View.GONE, main.findViewById(R.id.container).getVisibility());
        assertEquals(View.VISIBLE, tabs.getVisibility());

        // With nothing left to pop, back finishes the activity and clears the loaded channels from
        // DataManager.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertNull(dataManager.getChannels());
    }

    @Test
    public void featureTabListsTheServedChannels() {
        ToyMainActivity main = AppRunner.start(ToyMainActivity.class, null);
        List<String> names = rowNames(main);
        assertEquals(5, names.size());
        assertTrue(names.containsAll(Arrays.asList("Building Blocks Tower", "Toy Train Ride",
                "Rubber Duck Race", "Robot Dance Party", "Teddy Bear Picnic")));
        RecyclerView list = main.findViewById(R.id.list_datas);
        // The Feature tab lays the channels out as a single list, not a grid.
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void unreachableDatabaseShowsNoDataOnlineAndLostInternetOfflineUntilReconnect() {
        // With the server stopped the load fails. While online the failure reads "No data", and
        // the progress bar is hidden.
        server.stop();
        ToyMainActivity main = AppRunner.start(ToyMainActivity.class, null);
        TextView message = main.findViewById(R.id.tv_no_result);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("No data", message.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.progressBar1).getVisibility());

        AppRunner.setOnline(false);
        // refresh() is needed so the new activity loads again instead of reusing state, and shows
        // the offline message instead.
        dataManager.refresh();
        main = AppRunner.start(ToyMainActivity.class, null);
        assertEquals("No internet connection", ((TextView) main.findViewById(R.id.tv_no_result)).getText().toString());

        ViewGroup ads = main.findViewById(R.id.layout_ads);
        View banner = ads.getChildAt(0);
        // Reconnecting must replace the banner view with a new one, so the child at index 0
        // changes identity.
        AppRunner.setOnline(true);
        assertNotSame(banner, ads.getChildAt(0));
    }

    @Test
    public void leavingWhileTheChannelsLoadKeepsTheAppRunning() throws Exception {
        // The socket accepts connections into its backlog but never answers, so the channel load
        // stays pending and the progress bar stays visible.
        try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            System.setProperty(FirebaseListLoader.EMULATOR_HOST, "127.0.0.1:" + silent.getLocalPort());
            ActivityController<ToyMainActivity> controller = Robolectric.buildActivity(ToyMainActivity.class).setup();
            AppRunner.settle();
            assertEquals(View.VISIBLE, controller.get().findViewById(R.id.progressBar1).getVisibility());
            // The activity is torn down while the load is still open. The socket then closes and
            // the final settle delivers the failure. The test passes if nothing throws once the
            // screen is gone.
            controller.pause().stop().destroy();
        }
        AppRunner.settle();
    }

    @Test
    public void rateDialogShowsWhenEnabledAndNotRated() {
        ToyMainActivity main = AppRunner.start(ToyMainActivity.class, null);
        dataManager.setShowRateDialog(true);
        AppPrefs.setRated(context, true);
        // Once the app is marked rated, no number of calls shows the dialog.
        for (int i = 0; i < 20; i++) main.showRateDialog();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        AppPrefs.setRated(context, false);
        // The dialog may not appear on every call, so calls repeat, up to 20, until one appears.
        // Its positive button must then mark the app as rated.
        for (int i = 0; i < 20 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) main.showRateDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.settle();
        assertTrue(AppPrefs.isRated(context));
    }

    @Test
    public void tappingAChannelHandsItsPlaylistToTheVideoScreen() {
        ToyMainActivity main = AppRunner.start(ToyMainActivity.class, null);
        List<String> names = rowNames(main);
        ((RecyclerView) main.findViewById(R.id.list_datas)).getChildAt(3).performClick();
        AppRunner.settle();
        Intent intent = AppRunner.nextStarted();
        assertEquals(ToyVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("KEY_INDEX", -1));
        assertEquals(Arrays.asList(names.get(3), names.get(4), names.get(0), names.get(1), names.get(2)),
                names(dataManager.getVideoList()));
    }

    @Test
    public void buildPlaylistWrapsAtTheEndWithinTheLimitAndNeedsACurrentChannel() {
        ToyMainActivity main = AppRunner.start(ToyMainActivity.class, null);
        ArrayList<ChannelModel> channels = new ArrayList<>();
        for (int i = 0; i < 5; i++) channels.add(new Gson().fromJson("{\"name\":\"c" + i + "\"}", ChannelModel.class));
        dataManager.setMaxVideo(3);
        // The playlist holds the current channel plus up to maxVideo channels after it, wrapping
        // past the end. A limit of 3 starting at c2 gives c2, c3, c4, c0.
        assertEquals(Arrays.asList("c2", "c3", "c4", "c0"), names(main.buildPlaylist(channels, channels.get(2))));
        assertEquals(Arrays.asList("c4", "c0", "c1", "c2"), names(main.buildPlaylist(channels, channels.get(4))));
        dataManager.setMaxVideo(10);
        // A limit larger than the list never repeats a channel: three channels starting at c1 give
        // c1, c2, c0.
        assertEquals(Arrays.asList("c1", "c2", "c0"), names(main.buildPlaylist(new ArrayList<>(channels.subList(0, 3)), channels.get(1))));
        // Without a current channel there is no playlist.
        assertNull(main.buildPlaylist(channels, null));
    }

    @Test
    public void runWithAdShowsAnAdOnEveryRateThCallOnly() {
        CountingMain main = AppRunner.start(CountingMain.class, null);
        int[] finished = {0};
        dataManager.setRateViewVideoAds(3);
        // With a rate of 3, six calls show two interstitials. A rate of 0 shows none, yet every
        // action still runs: 6 plus 3 gives 9.
        for (int i = 0; i < 6; i++) main.runWithAd(() -> finished[0]++);
        assertEquals(2, main.ads.shown);
        dataManager.setRateViewVideoAds(0);
        for (int i = 0; i < 3; i++) main.runWithAd(() -> finished[0]++);
        assertEquals(2, main.ads.shown);
        assertEquals(9, finished[0]);
    }
}

/*
 * Tests the video screen against media served from stubs/firebase, with channel records read from
 * the same folder. open() places a playlist in the shared DataManager and starts ToyVideoActivity
 * at index 0. The tests then use clicks, the slider and the Robolectric main-looper clock to check
 * play and pause, next and previous, auto-advance, control hiding, seeking, time formatting,
 * orientation, and the error paths.
 */
package com.IxlaRen.irl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.IxlaRen.irl.model.ChannelModel;
import com.IxlaRen.irl.ypylibs.view.SliderView;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.gson.Gson;

import firebase.DatabaseServer;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.DataManager;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    private DatabaseServer server;
    private ArrayList<ChannelModel> channels;

    @Before
    public void registerMedia() throws Exception {
        server = AppRunner.serve(Paths.get("stubs/firebase"));
        channels = AppRunner.channels(Paths.get("stubs/firebase"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The list is copied before it is handed to DataManager, so later changes to it in the test do
     * not reach the playlist. The settle lets playback start before assertions run.
     */
    private static ActivityController<ToyVideoActivity> open(List<ChannelModel> playlist) {
        DataManager.getInstance().setPlaylist(new ArrayList<>(playlist));
        ActivityController<ToyVideoActivity> controller = Robolectric.buildActivity(ToyVideoActivity.class,
                new Intent().putExtra("KEY_INDEX", 0)).setup();
        AppRunner.settle();
        return controller;
    }

    private static String title(ToyVideoActivity video) {
        return ((TextView) video.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Settles after every click so the activity has applied the change before the caller reads
     * titles or player state.
     */
    private static void click(ToyVideoActivity video, int id) {
        video.findViewById(id).performClick();
        AppRunner.settle();
    }

    @Test
    public void videoPlaysPausesSkipsAndGoesOnWhenComplete() {
        ActivityController<ToyVideoActivity> controller = open(channels.subList(0, 3));
        ToyVideoActivity video = controller.get();
        VideoView player = video.findViewById(R.id.surface_view);
        assertTrue(player.isPlaying());
        assertEquals("Building Blocks Tower", title(video));
        // The side list holds the playlist minus the current entry: three channels give two rows.
        assertEquals(2, ((RecyclerView) video.findViewById(R.id.list_video)).getAdapter().getItemCount());

        click(video, R.id.btn_play);
        assertFalse(player.isPlaying());
        // A video paused by the user stays paused across pause and resume of the activity.
        controller.pause().resume();
        assertFalse(player.isPlaying());
        click(video, R.id.btn_play);
        assertTrue(player.isPlaying());

        // The titles expected after next and prev follow the order of the channels in the stub
        // data.
        click(video, R.id.btn_next);
        assertEquals("Toy Train Ride", title(video));
        click(video, R.id.btn_next);
        click(video, R.id.btn_next);
        assertEquals("Toy Train Ride", title(video));
        click(video, R.id.btn_prev);
        assertEquals("Rubber Duck Race", title(video));

        // Running the clock far enough to finish the current video must advance to another entry,
        // which starts playing.
        ShadowLooper.idleMainLooper(131, TimeUnit.SECONDS);
        AppRunner.settle();
        assertEquals("Toy Train Ride", title(video));
        assertTrue(player.isPlaying());
    }

    @Test
    public void sliderSeeksByPercentControlsHideAndTimesShowAsMinutesAndSeconds() {
        ToyVideoActivity video = open(channels.subList(0, 2)).get();
        VideoView player = video.findViewById(R.id.surface_view);
        // Controls start hidden after a second idle. A tap on img_fake shows them.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, video.findViewById(R.id.layout_control).getVisibility());
        video.findViewById(R.id.img_fake).performClick();
        assertEquals(View.VISIBLE, video.findViewById(R.id.layout_control).getVisibility());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        SliderView slider = video.findViewById(R.id.seekBar1);
        slider.setValue(80);
        // Releasing the touch at a quarter of the width seeks to a quarter of the duration. 03:20
        // is 200000 ms, and a quarter of that is 50000.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, slider.getWidth() / 4f, 1, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(50000, player.getCurrentPosition());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After one more second of playback the clock shows 00:5x, counting on from the seek.
        assertTrue(((TextView) video.findViewById(R.id.tv_current_time)).getText().toString().startsWith("00:5"));
        assertEquals("03:20", ((TextView) video.findViewById(R.id.tv_duration)).getText().toString());
        // Minutes are not wrapped into hours: 3725000 ms is 3725 s, which is 62 minutes 5 seconds.
        assertEquals("62:05", video.formatDuration(3725000));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, video.findViewById(R.id.layout_control).getVisibility());
    }

    @Test
    public void expandTurnsToLandscapeAndBackReturnsToPortraitFirst() {
        ToyVideoActivity video = open(channels.subList(0, 2)).get();
        video.findViewById(R.id.btn_expand).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
        // In landscape, the first back only restores portrait. The second back finishes.
        video.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());
        assertFalse(video.isFinishing());
        video.onBackPressed();
        assertTrue(video.isFinishing());
    }

    @Test
    public void oneVideoPlaysWhileBadLinksAndNoNetworkShowTheirMessages() {
        // A single-entry playlist plays, and its side list is empty.
        ToyVideoActivity video = open(channels.subList(4, 5)).get();
        assertTrue(((VideoView) video.findViewById(R.id.surface_view)).isPlaying());
        assertEquals(0, ((RecyclerView) video.findViewById(R.id.list_video)).getAdapter().getItemCount());

        ChannelModel unknown = new Gson().fromJson("{\"name\":\"x\",\"link\":\"https://channels-db.example/none.mp4\"}", ChannelModel.class);
        video = open(List.of(unknown)).get();
        // A link the server cannot serve shows the cannot-play toast and leaves the player
        // stopped.
        assertEquals("Cannot play this video", ShadowToast.getTextOfLatestToast());
        assertFalse(((VideoView) video.findViewById(R.id.surface_view)).isPlaying());

        // A channel with no link finishes the screen.
        assertTrue(open(List.of(new Gson().fromJson("{\"name\":\"x\"}", ChannelModel.class))).get().isFinishing());

        AppRunner.setOnline(false);
        // Offline, the screen finishes and shows the no-connection toast.
        assertTrue(open(channels.subList(0, 2)).get().isFinishing());
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }
}

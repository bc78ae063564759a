package com.IxlaRen.irl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.IxlaRen.irl.model.ChannelModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import firebase.DatabaseServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import unnamed.AdCallback;
import unnamed.AdProvider;
import unnamed.FirebaseListLoader;

/**
 * The host's part, shared by the start and the tests: the database stand-in, the media lengths,
 * starting activities and letting the app's work run.
 */
public class AppRunner {

    /**
     * Serves the folder's JSON files as the database, points the app at it and tells
     * ShadowMediaPlayer the length of each channel's link ("du" as mm:ss).
     */
    public static DatabaseServer serve(Path folder) throws IOException {
        DatabaseServer server = DatabaseServer.start(folder.toAbsolutePath().normalize());
        System.setProperty(FirebaseListLoader.EMULATOR_HOST, server.host());
        if (Files.exists(folder.resolve("channels.json"))) {
            for (ChannelModel channel : channels(folder)) {
                String[] du = channel.getDu().split(":");
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(channel.getLink()),
                        new ShadowMediaPlayer.MediaInfo((Integer.parseInt(du[0]) * 60 + Integer.parseInt(du[1])) * 1000, 300));
            }
        }
        return server;
    }

    /**
     * The channels of the folder's channels.json, in the file's order.
     */
    public static ArrayList<ChannelModel> channels(Path folder) throws IOException {
        ArrayList<ChannelModel> channels = new ArrayList<>();
        JsonObject root = JsonParser.parseString(Files.readString(folder.resolve("channels.json"))).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
            channels.add(new Gson().fromJson(entry.getValue(), ChannelModel.class));
        }
        return channels;
    }

    /**
     * Lets the main looper and the background threads run until the app's work has settled.
     */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Turns the network on or off and tells the listeners.
     */
    public static void setOnline(boolean online) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
    }

    /**
     * The next activity the app asked for, or null when it asked for none.
     */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The texts shown on the screen and in a dialog over it, top to bottom.
     */
    public static List<String> texts(Activity activity) {
        List<TextView> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), views);
        views.sort(Comparator.comparingInt(AppRunner::top));
        List<String> texts = new ArrayList<>();
        for (TextView view : views) texts.add(view.getText().toString());
        return texts;
    }

    private static void collect(View view, List<TextView> views) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) views.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), views);
        }
    }

    private static int top(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * An ad service that counts the interstitials it is asked to show.
     */
    public static class CountingAds extends AdProvider {
        int shown;

        public CountingAds(Activity activity) {
            super(activity);
        }

        public void showBanner(ViewGroup container) {}

        public void show(AdCallback callback) {
            shown++;
            callback.onAdFinished();
        }

        public void pause() {}

        public void release() {}
    }
}

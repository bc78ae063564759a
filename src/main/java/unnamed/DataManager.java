package unnamed;

import android.content.Context;

import com.IxlaRen.irl.model.ChannelModel;
import com.IxlaRen.irl.model.ConfigureModel;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The data shared by all screens: the remote settings, the bundled UI configuration and the
 * playlist handed to the video screen.
 */
public class DataManager {
    private static final DataManager INSTANCE = new DataManager();

    private long maxVideo;
    private long rateViewVideoAds;
    private boolean showRateDialog;
    private volatile ConfigureModel configureModel;
    private volatile ArrayList<ChannelModel> channels;
    private ArrayList<ChannelModel> playlist;

    public static DataManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reads assets/config.json, then marks the data as loaded. Runs off the main thread.
     */
    public void load(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open("config.json"), StandardCharsets.UTF_8)) {
            configureModel = new Gson().fromJson(reader, ConfigureModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        channels = new ArrayList<>();
    }

    /**
     * Drops what was loaded, so the next screen loads again.
     */
    public void refresh() {
        channels = null;
        configureModel = null;
        playlist = null;
    }

    public ArrayList<ChannelModel> getChannels() {
        return channels;
    }

    public ConfigureModel getConfigureModel() {
        return configureModel;
    }

    public void setMaxVideo(long maxVideo) {
        this.maxVideo = maxVideo;
    }

    public long getPlaylistLimit() {
        return maxVideo;
    }

    public void setRateViewVideoAds(long rateViewVideoAds) {
        this.rateViewVideoAds = rateViewVideoAds;
    }

    public long getViewAdsRate() {
        return rateViewVideoAds;
    }

    public void setShowRateDialog(boolean showRateDialog) {
        this.showRateDialog = showRateDialog;
    }

    public boolean shouldShowRate() {
        return showRateDialog;
    }

    public void setPlaylist(ArrayList<ChannelModel> playlist) {
        this.playlist = playlist;
    }

    public ArrayList<ChannelModel> getVideoList() {
        return playlist;
    }
}

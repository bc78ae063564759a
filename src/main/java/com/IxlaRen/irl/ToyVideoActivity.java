/*
 * Plays one video from the data manager's list full screen and offers the other entries as an
 * up-next playlist. onCreate removes the chosen entry from the list, builds the playlist from what
 * remains and starts it through playChannel, which resets state and hands the link to the
 * VideoView. The prepared, error and completion listeners then drive the prepared flag, the play
 * icon and the controls. Three Handlers carry delayed work: hiding controls after 1.5 s,
 * refreshing time and seek position every second, and handing rotation back to the sensor 3 s
 * after an orientation change. onDestroy empties all three so no task runs after the activity is
 * gone.
 */
package com.IxlaRen.irl;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxlaRen.irl.adapter.ToyAdapter;
import com.IxlaRen.irl.model.ChannelModel;
import com.IxlaRen.irl.ypylibs.view.CircularProgressBar;
import com.IxlaRen.irl.ypylibs.view.MaterialIconView;
import com.IxlaRen.irl.ypylibs.view.SliderView;
import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

import java.util.ArrayList;

import unnamed.DeviceUtils;
import unnamed.Logger;

public class ToyVideoActivity extends ToyFragmentActivity implements View.OnClickListener {
    @BindView(R.id.layout_header)
    RelativeLayout mLayoutHeader;
    @BindView(R.id.layout_video)
    RelativeLayout mLayoutVideo;
    @BindView(R.id.layout_bottom)
    RelativeLayout mLayoutBottom;
    @BindView(R.id.layout_control)
    RelativeLayout mLayoutControl;
    @BindView(R.id.surface_view)
    VideoView mVideoView;
    @BindView(R.id.img_fake)
    ImageView mImgFake;
    @BindView(R.id.seekBar1)
    SliderView mSeekBar;
    @BindView(R.id.tv_current_time)
    TextView mTvCurrentTime;
    @BindView(R.id.tv_duration)
    TextView mTvDuration;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_expand)
    MaterialIconView mBtnExpand;
    @BindView(R.id.btn_play)
    MaterialIconView mBtnPlay;
    @BindView(R.id.list_video)
    RecyclerView mRecyclerView;
    @BindView(R.id.progressBar)
    CircularProgressBar mCircularProgressBar;

    @OnClick({R.id.img_fake, R.id.btn_expand, R.id.btn_play, R.id.btn_back, R.id.btn_next, R.id.btn_prev})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_back:
                handleBack();
                break;
            case R.id.img_fake:
                // A tap on the overlay reveals controls only for a prepared video, because
                // showLoading keeps them hidden while a video loads.
                if (!prepared) break;
                setControlsVisible(true);
                scheduleHideControls();
                break;
            case R.id.btn_play:
                try {
                    // Without a prepared player, for example after an error, a play tap reloads
                    // the current channel from scratch.
                    if (!prepared) {
                        playChannel(currentChannel);
                        break;
                    }
                    if (mVideoView.isPlaying()) {
                        // tam dung va khong tu play lai
                        resumeOnVisible = true;
                        // pausedByUser stops onReturnToForeground from restarting playback, while
                        // resumeOnVisible lets the next play tap resume it. Pending hides are
                        // cancelled so the controls stay up while paused.
                        pausedByUser = true;
                        mVideoView.pause();
                        hideHandler.removeCallbacksAndMessages(null);
                        setControlsVisible(true);
                        mBtnPlay.setText(Html.fromHtml(getString(R.string.icon_play_outline)));
                    } else {
                        if (resumeOnVisible) {
                            // tu dong play lai
                            resumeOnVisible = false;
                            pausedByUser = false;
                            mBtnPlay.setText(Html.fromHtml(getString(R.string.icon_pause_outline)));
                            mVideoView.start();
                            scheduleHideControls();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_expand:
                try {
                    // The portrait flag and the requested orientation flip together. The layout
                    // itself is resized in applyOrientation when the configuration changes, and
                    // that method sets the flag again from the real orientation.
                    if (portrait) {
                        portrait = false;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        portrait = true;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_prev:
                skipChannel(-1);
                break;
            case R.id.btn_next:
                skipChannel(+1);
                break;
        }
    }
    /**
     * Steps currentIndex by vector through channels, wraps at both ends, then plays that entry; a
     * null or empty list does nothing. onCreate leaves currentIndex at -1, so with three channels
     * +1 gives index 0, and -1 gives -2, which wraps to 2. Only skipChannel and onCreate change
     * currentIndex, so a row picked in the playlist adapter does not move it.
     */
    public void skipChannel(int vector) {
        try {
            int count = 0;
            if (channels != null) count = channels.size();
            if (count > 0) {
                currentIndex += vector;
                if (currentIndex < 0) currentIndex = count - 1;
                if (currentIndex >= count) currentIndex = 0;
                playChannel(channels.get(currentIndex));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors the orientation this activity last requested or saw; handleBack and btn_expand read
     * it to choose between rotating and finishing.
     */
    private boolean portrait = true;
    /**
     * Index into channels, the playlist without the launched entry, and -1 until the first skip.
     */
    private int currentIndex;
    private ToyAdapter adapter;
    /**
     * nowPlaying is the entry picked at launch; currentChannel is whatever playChannel last
     * accepted, and a play tap retries it.
     */
    private ChannelModel nowPlaying, currentChannel;
    private ArrayList<ChannelModel> channels;
    /**
     * prepared is true only from the prepared callback until the next playChannel, error or
     * completion. resumeOnVisible marks a pause by onPause or the play button, and pausedByUser
     * marks the button's pause.
     */
    private boolean prepared, resumeOnVisible, pausedByUser;

    /**
     * Created with the activity, so their tasks run on the main thread. hideHandler and
     * orientationHandler are emptied before each post, so only the latest delayed task remains.
     */
    private Handler hideHandler = new Handler();
    private Handler progressHandler = new Handler();
    private Handler orientationHandler = new Handler();
    /**
     * Restarts the 1.5 s countdown, so repeated taps keep the controls up until 1.5 s after the
     * last one.
     */
    private void scheduleHideControls() {
        hideHandler.removeCallbacksAndMessages(null);
        hideHandler.postDelayed(() -> setControlsVisible(false), 1500);
    }
    /**
     * Posts a tick one second out. Each tick refreshes both time labels and the seek bar, then
     * reposts itself, so the loop ends at the first tick after prepared turns false. Example: at
     * 30000 ms of 120000 ms, 30000 / 120000 × 100 sets the bar to 25. A duration of zero or less
     * leaves the bar where it is.
     */
    private void startProgressUpdates() {
        progressHandler.postDelayed(() -> {
            try {
                if (prepared) {
                    long cur = mVideoView.getCurrentPosition();
                    mTvCurrentTime.setText(formatDuration(cur));
                    long total = mVideoView.getDuration();
                    mTvDuration.setText(formatDuration(total));
                    if (total > 0) {
                        int p = (int) ((float) cur / total * 100f);
                        mSeekBar.setValue(p);
                    }
                    startProgressUpdates();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 1000);
    }
    /**
     * While loading, the spinner shows over a black overlay and the controls are hidden. When
     * loading ends, the overlay turns transparent and the controls return.
     */
    private void showLoading(boolean show) {
        mCircularProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        mImgFake.setBackgroundColor(show ? Color.BLACK : Color.TRANSPARENT);
        setControlsVisible(!show);
    }
    private void setControlsVisible(boolean visible) {
        mLayoutBottom.setVisibility(visible ? View.VISIBLE : View.GONE);
        mLayoutControl.setVisibility(visible ? View.VISIBLE : View.GONE);
        mLayoutHeader.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initBeforeCreate() {
        super.initBeforeCreate();
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a KEY_INDEX extra the index is -1, and the check below rejects the launch.
        Intent it = getIntent();
        if (it != null) {
            currentIndex = it.getIntExtra("KEY_INDEX", -1);
        }
        ArrayList<ChannelModel> channelModels = dataManager.getVideoList();
        int size = 0;
        if (channelModels != null) size = channelModels.size();
        // An empty list or an index outside it shows an error and leaves through handleBack, which
        // finishes the activity while in portrait.
        if (size == 0 || currentIndex < 0 || currentIndex >= size) {
            showToast(R.string.info_play_video_error);
            handleBack();
            return;
        }
        //bar progress
        mSeekBar.setProcessColor(getResources().getColor(R.color.colorAccent));
        mSeekBar.setBackgroundColor(getResources().getColor(R.color.grey));
        // Maps the bar's 0–100 value onto the duration: value 25 of a 120000 ms video seeks to
        // 30000 ms. With no known duration the bar snaps back to 0, and moves before preparation
        // are ignored.
        mSeekBar.setOnValueChangedListener((value) -> {
            try {
                if (prepared) {
                    long duration = mVideoView.getDuration();
                    if (duration > 0) {
                        mVideoView.seekTo((int) (duration * value / 100.0f));
                    } else {
                        mSeekBar.setValue(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // The listeners are set before any video path is given, so they are in place when the
        // first video loads.
        setupVideoListeners();
        // The launched entry is taken out, so the playlist holds only the other videos.
        // currentIndex is then reset to -1 so the first skip forward lands on playlist index 0.
        nowPlaying = channelModels.remove(currentIndex);
        setUpRecyclerView(mRecyclerView, null);
        setupPlaylist(channelModels);
        currentIndex = -1;
        playChannel(nowPlaying);
        // Sizes the layout for the current configuration, because onConfigurationChanged only
        // reports later changes.
        applyOrientation(getResources().getConfiguration());
    }

    private void setupPlaylist(ArrayList<ChannelModel> playlist) {
        // When only one video exists, the removal above leaves this empty: it plays with an empty
        // up-next list.
        if (playlist == null) {
            showToast(R.string.info_play_video_error);
            handleBack();
            return;
        }
        // channels and the adapter share one list, so skipChannel walks the same order the
        // playlist shows.
        channels = playlist;
        adapter = new ToyAdapter(this, playlist, 1, 0);
        adapter.setOnItemClickListener((item) -> playChannel(item));
        mRecyclerView.setAdapter(adapter);

    }
    /**
     * Wires the player callbacks that own the prepared flag. The prepared callback starts
     * playback, the hide timer and the progress loop; the error and completion callbacks clear
     * prepared, which ends that loop.
     */
    private void setupVideoListeners() {
        mVideoView.setOnPreparedListener(() -> {
            showLoading(false);
            prepared = true;
            mBtnPlay.setText(Html.fromHtml(getString(R.string.icon_pause_outline)));
            mVideoView.start();
            mVideoView.setScaleType(ScaleType.FIT_XY);
            scheduleHideControls();
            startProgressUpdates();
        });
        mVideoView.setOnErrorListener((e) -> {
            showLoading(false);
            // A pending hide would leave the controls hidden, and taps cannot show them unprepared.
            hideHandler.removeCallbacksAndMessages(null);
            mBtnPlay.setText(Html.fromHtml(getString(R.string.icon_play_outline)));
            prepared = false;
            showToast(R.string.info_play_video_error);
            return false;
        });

        mVideoView.setOnCompletionListener(() -> {
            mBtnPlay.setText(Html.fromHtml(getString(R.string.icon_play_outline)));
            prepared = false;
            hideHandler.removeCallbacksAndMessages(null);
            // Completion pins the bar at 100, shows the controls and advances to the next playlist
            // entry, wrapping to the first. With an empty playlist skipChannel does nothing, and
            // playback stops here.
            mSeekBar.setValue(100);
            setControlsVisible(true);
            skipChannel(+1);
        });

    }

    /**
     * Every start of playback passes through here. A null item or empty link is rejected, and
     * being offline exits. Otherwise it resets to the loading state with prepared false, stops any
     * running video and sets the new path, and the prepared listener takes over. Leaving through
     * handleBack finishes only in portrait; in landscape it rotates back instead.
     */
    private void playChannel(ChannelModel item) {
        if (item == null||TextUtils.isEmpty(item.getLink())) {
            showToast(R.string.info_play_video_error);
            handleBack();
            return;
        }
        if (!DeviceUtils.isOnline(this)) {
            showToast(R.string.info_lose_internet);
            handleBack();
            return;
        }
        currentChannel = item;
        mBtnPlay.setText(Html.fromHtml(getString(R.string.icon_play_outline)));
        prepared = false;
        showLoading(true);
        if (!TextUtils.isEmpty(item.getName())) mTvTitle.setText(item.getName());
        else mTvTitle.setText(R.string.app_name);
        try {
            if (mVideoView.isPlaying()) mVideoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.d(TAG, "======>linkStream=" + item.getLink());
        try {
            mVideoView.setVideoPath(item.getLink());
        } catch (Exception e) {
            e.printStackTrace();
            handleBack();
        }
    }

    @Override
    public boolean handleBack() {
        if (!portrait) {
            portrait = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            scheduleAutoRotate();
        } else {
            finish();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        try {
            mRecyclerView.setAdapter(null);
            if (channels != null) {
                channels.clear();
                channels = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The handlers are emptied before playback stops, so no hide, progress or rotation task
        // runs against a destroyed activity.
        orientationHandler.removeCallbacksAndMessages(null);
        progressHandler.removeCallbacksAndMessages(null);
        hideHandler.removeCallbacksAndMessages(null);
        try {
            mVideoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            isPaused = true;
            // resumeOnVisible is set only if video was actually playing, so onReturnToForeground
            // restarts only what this pause interrupted.
            if (mVideoView.isPlaying()) {
                resumeOnVisible = true;
                mVideoView.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReturnToForeground() {
        super.onReturnToForeground();
        try {
            // Restarts only when a pause set resumeOnVisible and it was not the play button's
            // pause. Clearing the flag makes one return resume once.
            if (resumeOnVisible && !pausedByUser) {
                resumeOnVisible = false;
                mVideoView.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyOrientation(newConfig);
    }

    /**
     * Resizes the video from the actual orientation. Landscape makes the container and VideoView
     * fill the parent; portrait gives both the fixed video_height_potrait_mode height. It also
     * resyncs portrait and the expand icon, removes and reloads any ads already shown, and re-arms
     * sensor rotation after 3 s. A null configuration or another orientation value changes
     * nothing.
     */
    private void applyOrientation(Configuration newConfig) {
        if (newConfig != null) {
            try {
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // ======>LANDSCAPE===========
                    mBtnExpand.setText(Html.fromHtml(getString(R.string.icon_exit_full_screen)));

                    // landscape
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    mLayoutVideo.setLayoutParams(param);

                    RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    mVideoView.setLayoutParams(videoParams);

                    mSeekBar.setOnReCalculate(true);
                    portrait = false;

                    if (layoutAds != null && layoutAds.getChildCount() > 0) {
                        layoutAds.removeAllViews();
                        showAds();
                    }

                    scheduleAutoRotate();

                } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // ======>PORTRAIT===========
                    mBtnExpand.setText(Html.fromHtml(getString(R.string.icon_full_screen)));
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.video_height_potrait_mode));
                    mLayoutVideo.setLayoutParams(param);

                    RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.video_height_potrait_mode));
                    mVideoView.setLayoutParams(videoParams);

                    mSeekBar.setOnReCalculate(true);
                    portrait = true;

                    if (layoutAds != null && layoutAds.getChildCount() > 0) {
                        layoutAds.removeAllViews();
                        showAds();
                    }
                    scheduleAutoRotate();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Each requested fixed orientation stays until replaced. After 3 s this hands rotation back to
     * the sensor, and each call replaces the pending task, so only the latest change counts.
     */
    private void scheduleAutoRotate() {
        try {
            orientationHandler.removeCallbacksAndMessages(null);
            orientationHandler.postDelayed(() -> setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR), 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

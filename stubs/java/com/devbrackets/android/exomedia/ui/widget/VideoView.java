// Stand-in for exomedia 4's VideoView (not served; 5.x needs androidx/media3, which can't sit
// beside the support library): a SurfaceView played by android.media.MediaPlayer.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

/**
 * Plays one path at a time through android.media.MediaPlayer on a SurfaceView that fills the
 * layout; setVideoPath releases any earlier player first, and start, seekTo and the position and
 * duration reads do nothing or give 0 until preparation ends.
 */
public class VideoView extends RelativeLayout {
    private final SurfaceView surfaceView;
    private MediaPlayer player;
    // Calls other than release are made only once prepared, so none is illegal for MediaPlayer.
    private boolean prepared, surfaceReady;
    private ScaleType scaleType;
    private OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;
    private OnCompletionListener onCompletionListener;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceReady = true;
                if (player != null) player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceReady = false;
                if (player != null) player.setDisplay(null);
            }
        });
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoPath(String path) {
        stopPlayback();
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (onPreparedListener != null) onPreparedListener.onPrepared();
        });
        player.setOnCompletionListener(mp -> {
            if (onCompletionListener != null) onCompletionListener.onCompletion();
        });
        // Handled here, so MediaPlayer does not also report a completion.
        player.setOnErrorListener((mp, what, extra) -> {
            fail(new Exception("MediaPlayer error what=" + what + " extra=" + extra));
            return true;
        });
        try {
            if (surfaceReady) player.setDisplay(surfaceView.getHolder());
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            fail(e);
        }
    }

    private void fail(Exception e) {
        // The player is dead after an error: drop it without stop, which is illegal then.
        prepared = false;
        stopPlayback();
        if (onErrorListener != null) onErrorListener.onError(e);
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public void start() {
        if (prepared) player.start();
    }

    public void pause() {
        if (isPlaying()) player.pause();
    }

    public void stopPlayback() {
        if (player == null) return;
        if (prepared) player.stop();
        player.release();
        player = null;
        prepared = false;
    }

    public void seekTo(long milliseconds) {
        if (prepared) player.seekTo((int) milliseconds);
    }

    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public void setScaleType(ScaleType scaleType) {
        // In this stub the scale type is only stored and never read, unlike exomedia's VideoView,
        // which sizes the video by it.
        this.scaleType = scaleType;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }
}

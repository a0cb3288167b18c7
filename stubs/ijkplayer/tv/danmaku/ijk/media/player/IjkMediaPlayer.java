// Stand-in for ijkplayer's IjkMediaPlayer (not served): a player device with no decoding, run by a clock.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Reports prepared, position and completion by the clock. Media length: system property ijk.duration
 * (ms, default 60000).
 */
public class IjkMediaPlayer implements IMediaPlayer {

    /**
     * Loads no native library and decodes nothing; this main-looper clock stands in for
     * ijkplayer's playback.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Uri uri;
    private long duration;
    private long position;
    private long startedAt;
    private boolean prepared;
    private boolean playing;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    /**
     * Kept but never called, so no info events such as buffering start or end arrive, which
     * ijkplayer reports during playback.
     */
    private OnInfoListener onInfoListener;

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            position = duration;
            playing = false;
            if (onCompletionListener != null) onCompletionListener.onCompletion(IjkMediaPlayer.this);
        }
    };

    @Override
    public void setDataSource(Context context, Uri uri) {
        this.uri = uri;
    }

    @Override
    public void prepareAsync() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (uri == null) {
                    if (onErrorListener != null) onErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, 0);
                    return;
                }
                duration = Long.getLong("ijk.duration", 60000L);
                position = 0;
                prepared = true;
                if (onPreparedListener != null) onPreparedListener.onPrepared(IjkMediaPlayer.this);
            }
        });
    }

    @Override
    public void start() {
        if (!prepared || playing) return;
        playing = true;
        startedAt = SystemClock.uptimeMillis() - position;
        handler.postDelayed(complete, duration - position);
    }

    @Override
    public void pause() {
        if (!playing) return;
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(complete);
    }

    @Override
    public void stop() {
        pause();
        prepared = false;
    }

    @Override
    public void release() {
        stop();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void seekTo(long msec) {
        boolean wasPlaying = playing;
        pause();
        // The position moves at once; ijkplayer seeks asynchronously, so its reported position can
        // lag until the seek completes.
        position = Math.max(0, Math.min(msec, duration));
        if (wasPlaying) start();
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getCurrentPosition() {
        return playing ? Math.min(SystemClock.uptimeMillis() - startedAt, duration) : position;
    }

    @Override
    public long getDuration() {
        return prepared ? duration : 0;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }
}

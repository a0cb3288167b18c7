/*
 * Owns one MediaPlayer for its whole life: playUrl resets and re-prepares it, play and pause start
 * and stop a main-thread ticker along with playback, and stop releases it for good. The ticker and
 * the completion listener share the ProgressBar. A released MediaPlayer can't be reused, so an
 * instance can't play again after stop.
 */
package com.example.module_video.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

/**
 * Plays one audio address with android.media.MediaPlayer. playUrl only prepares it; play starts it.
 * While it plays, the ProgressBar and the OnAudioPlayListener follow the position once a second.
 */
public class AudioPlayerUtil {
    public MediaPlayer mediaPlayer;
    private ProgressBar progressBar;
    private OnAudioPlayListener onAudioPlayListener;
    private OnAudioCompletionListener onAudioCompletionListener;
    /**
     * Bound to the main looper, so the ticker touches the ProgressBar on the UI thread whichever
     * thread calls play.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Once playback has paused or ended, the ticker returns without reposting, which ends
            // the loop.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                int current = mediaPlayer.getCurrentPosition();
                int total = mediaPlayer.getDuration();
                // The bar works in milliseconds; e.g. 12500 of 60000 fills about a fifth.
                progressBar.setMax(total);
                progressBar.setProgress(current);
                if (onAudioPlayListener != null) {
                    onAudioPlayListener.playAudio(current, total);
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    public AudioPlayerUtil(ProgressBar progressBar) {
        this.progressBar = progressBar;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(ticker);
                int total = mp.getDuration();
                // Filled to max rather than set from the position, so the bar ends full even if
                // the last tick fell short.
                progressBar.setProgress(progressBar.getMax());
                if (onAudioCompletionListener != null) {
                    onAudioCompletionListener.Completion(total, total);
                }
            }
        });
    }

    /**
     * Prepares the address; playback waits for the play button.
     */
    public void playUrl(String url) {
        try {
            // reset returns the player to the idle state that setDataSource requires, so playUrl
            // can be called again for another address.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A bad address is only printed; no listener hears of it.
            e.printStackTrace();
        }
    }

    public void play() {
        mediaPlayer.start();
        // Removing first keeps a single ticker chain even when play is called twice in a row.
        handler.removeCallbacks(ticker);
        handler.post(ticker);
    }

    public void pause() {
        mediaPlayer.pause();
        handler.removeCallbacks(ticker);
    }

    public void stop() {
        // The ticker is removed first so it can't query the player after release.
        handler.removeCallbacks(ticker);
        mediaPlayer.stop();
        mediaPlayer.release();
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public void seekTo(int ms) {
        mediaPlayer.seekTo(ms);
    }

    public void setAudioPlay(OnAudioPlayListener onAudioPlayListener) {
        this.onAudioPlayListener = onAudioPlayListener;
    }

    public void setOnAudioCompletionListener(OnAudioCompletionListener onAudioCompletionListener) {
        this.onAudioCompletionListener = onAudioCompletionListener;
    }

    public interface OnAudioPlayListener {
        void playAudio(int currentMs, int totalMs);
    }

    public interface OnAudioCompletionListener {
        void Completion(int currentMs, int totalMs);
    }
}

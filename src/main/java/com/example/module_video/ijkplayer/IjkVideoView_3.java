/*
 * Wraps one IjkMediaPlayer at a time and hides its asynchronous preparation. setVideoURI releases
 * the old player, builds a new one, wires internal listeners that forward to the outer ones and
 * calls prepareAsync. Until onPrepared sets prepared, start and pause only record a wish, seekTo
 * stores a position and the getters answer 0 or false. release, reached from setVideoURI and
 * stopPlayback, clears prepared, so every call after it falls back to that waiting behaviour.
 */
package com.example.module_video.ijkplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The video surface: one IjkMediaPlayer per address. Calls made before the media is prepared are
 * kept (a seek position and whether to play) and carried out once it is.
 */
public class IjkVideoView_3 extends FrameLayout {
    private IMediaPlayer mediaPlayer;
    /**
     * True only between the current player's onPrepared and the next release.
     */
    private boolean prepared;
    /**
     * Survives setVideoURI: if start was called for the previous media, the new one starts once
     * prepared; e.g. playing A and then calling setVideoURI(B) plays B without another start.
     */
    private boolean startWhenPrepared;
    /**
     * 0 means no pending seek, so a request to seek to 0 before preparation is simply the default
     * start.
     */
    private int seekWhenPrepared;
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;

    public IjkVideoView_3(Context context) {
        this(context, null);
    }

    public IjkVideoView_3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoURI(Uri uri) {
        release();
        // Drops a seek meant for the previous media so it can't land on the new one.
        seekWhenPrepared = 0;
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                prepared = true;
                // The stored seek is issued before the outer listener runs and before start.
                if (seekWhenPrepared != 0) {
                    mp.seekTo(seekWhenPrepared);
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
                if (startWhenPrepared) {
                    mp.start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                startWhenPrepared = false;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                startWhenPrepared = false;
                // Without an outer listener the error counts as unhandled and false is returned.
                return onErrorListener != null && onErrorListener.onError(mp, what, extra);
            }
        });
        mediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
            }
        });
        try {
            mediaPlayer.setDataSource(getContext(), uri);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // An address that can't be opened is reported like a playback error, with
            // MEDIA_ERROR_UNKNOWN and extra 0; prepared stays false, so the getters keep answering
            // 0.
            startWhenPrepared = false;
            if (onErrorListener != null) {
                onErrorListener.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void start() {
        if (prepared) {
            mediaPlayer.start();
        }
        // Set even when this call started playback, so a later re-preparation starts too.
        startWhenPrepared = true;
    }

    public void pause() {
        if (prepared) {
            mediaPlayer.pause();
        }
        startWhenPrepared = false;
    }

    public void seekTo(int msec) {
        if (prepared) {
            mediaPlayer.seekTo(msec);
        } else {
            // Only the last call made before preparation counts.
            seekWhenPrepared = msec;
        }
    }

    public int getDuration() {
        return prepared ? (int) mediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return prepared ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public void stopPlayback() {
        release();
        // Clearing the wish means the next setVideoURI waits for an explicit start.
        startWhenPrepared = false;
    }

    private void release() {
        if (mediaPlayer != null) {
            // The field is nulled right after release, and prepared false then keeps the public
            // methods away from the player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        // Outer listeners are read when each event fires, so they may be set before or after
        // setVideoURI.
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }
}

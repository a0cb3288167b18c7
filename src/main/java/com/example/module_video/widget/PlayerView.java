/*
 * Drives the ijk video view and the controls around it. The constructor looks the views up, wires
 * one play/pause toggle and the prepared and completion callbacks, and starts a main-thread ticker
 * that repeats until onDestroy. startPlay and pausePlay keep the button icons, the cover, the
 * centre button and the play/pause listener in step with the player. The ticker reads the player
 * each second to move the seek bar and the time, and it enforces the charge limit. The hosting
 * activity must pass on onPause, onResume, onConfigurationChanged, onBackPressed and onDestroy.
 */
package com.example.module_video.widget;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.module_video.R;
import com.example.module_video.bean.VideoijkBean;
import com.example.module_video.ijkplayer.IjkVideoView_3;
import com.example.module_video.listener.OnShowThumbnailListener;
import com.example.module_video.listener.VideoPlayInfoListener;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Player controller bound to the views of course_player (video box, cover, play buttons, seek bar
 * and times). While playing, the seek bar follows the position once a second. Setters return this
 * so they chain.
 */
public class PlayerView {
    private final Activity mActivity;
    private final View videoBox;
    private final IjkVideoView_3 videoView;
    private final ImageView thumbnail;
    private final ImageView centerPlay;
    private final ImageView playBtn;
    private final TextView titleTv;
    private final TextView currentTimeTv;
    private final TextView endTimeTv;
    private final SeekBar seekBar;
    /**
     * Bound to the main looper, so the ticker always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int processDurationOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private int scaleType;
    private boolean forbidTouch;
    private boolean hideCenterPlayer;
    /**
     * With isCharge, playback is cut once the position reaches maxPlaytime seconds; the ticker
     * checks this.
     */
    private boolean isCharge;
    private int maxPlaytime;
    private int portraitHeight;
    /**
     * Set only by onPause and read by onResume.
     */
    private boolean playingBeforePause;
    private onPlayPauseListener playPauseListener;
    private VideoPlayInfoListener playInfoListener;

    /**
     * Runs once a second from construction until onDestroy, whether or not the video plays, and
     * reads the player only while it plays.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (videoView.isPlaying()) {
                int position = videoView.getCurrentPosition();
                // The max is set on every tick as well as on prepare, so the bar follows any later
                // change in the reported duration.
                seekBar.setMax(videoView.getDuration());
                seekBar.setProgress(position);
                currentTimeTv.setText(formatTime(position));
                // maxPlaytime is in seconds and the position in ms, so a limit of 300 pauses at
                // 300000 ms. Because the check runs once per tick, playback can pass the limit by
                // up to a second, and a restart past the limit is paused again on the next tick.
                if (isCharge && position >= maxPlaytime * 1000) {
                    pausePlay();
                }
            }
            // Reposts itself every time; only removeCallbacksAndMessages in onDestroy stops it.
            handler.postDelayed(this, 1000);
        }
    };

    public PlayerView(Activity activity, View rootView) {
        mActivity = activity;
        videoBox = rootView.findViewById(R.id.app_video_box);
        videoView = (IjkVideoView_3) rootView.findViewById(R.id.video_view);
        thumbnail = (ImageView) rootView.findViewById(R.id.iv_trumb);
        centerPlay = (ImageView) rootView.findViewById(R.id.play_icon);
        playBtn = (ImageView) rootView.findViewById(R.id.app_video_play);
        titleTv = (TextView) rootView.findViewById(R.id.app_video_title);
        currentTimeTv = (TextView) rootView.findViewById(R.id.app_video_currentTime);
        endTimeTv = (TextView) rootView.findViewById(R.id.app_video_endTime);
        seekBar = (SeekBar) rootView.findViewById(R.id.app_video_seekBar);
        // One listener serves both play buttons. It chooses pause or play from the player's state
        // and does nothing while touch is forbidden.
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (forbidTouch) {
                    return;
                }
                if (videoView.isPlaying()) {
                    pausePlay();
                } else {
                    startPlay();
                }
            }
        };
        playBtn.setOnClickListener(toggle);
        centerPlay.setOnClickListener(toggle);
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // The duration is known only once the player is prepared, so the end time is set
                // here.
                seekBar.setMax(videoView.getDuration());
                endTimeTv.setText(formatTime(videoView.getDuration()));
            }
        });
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // Completion resets the small button to the play icon, but it leaves the centre
                // button hidden and calls no play/pause listener.
                playBtn.setImageResource(R.drawable.simple_player_arrow_white_24dp);
                if (playInfoListener != null) {
                    playInfoListener.onPlayCompleted();
                }
            }
        });
        // The first tick runs on a later turn of the main looper.
        handler.post(ticker);
    }

    public PlayerView toggleProcessDurationOrientation() {
        // Only flips the stored value between portrait and landscape; the screen does not rotate.
        return setProcessDurationOrientation(processDurationOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Plays the first source of the list.
     */
    public PlayerView setPlaySource(List<VideoijkBean> list) {
        // A null or empty list leaves the current source as it is; only the first entry's URL is
        // used.
        if (list != null && list.size() > 0) {
            setPlaySource(list.get(0).getUrl());
        }
        return this;
    }

    public PlayerView setProcessDurationOrientation(int orientation) {
        processDurationOrientation = orientation;
        return this;
    }

    public int getScreenOrientation() {
        // Read from the current configuration, not from the requested orientation; anything other
        // than landscape counts as portrait.
        return mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public PlayerView setScaleType(int scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    /**
     * While true the play buttons and the seek bar ignore touches.
     */
    public PlayerView forbidTouch(boolean forbidTouch) {
        this.forbidTouch = forbidTouch;
        // The seek bar is disabled outright, while the buttons stay clickable and their listener
        // checks the flag.
        seekBar.setEnabled(!forbidTouch);
        return this;
    }

    public PlayerView hideCenterPlayer(boolean hide) {
        hideCenterPlayer = hide;
        // GONE rather than INVISIBLE, so the button takes no space; pausePlay honours the flag
        // later on.
        centerPlay.setVisibility(hide ? View.GONE : View.VISIBLE);
        return this;
    }

    public PlayerView showThumbnail(OnShowThumbnailListener listener) {
        if (listener != null) {
            // The listener receives the cover image view to fill; startPlay hides it.
            listener.onShowThumbnail(thumbnail);
        }
        return this;
    }

    /**
     * With isCharge set, playback stops once maxPlaytime seconds are reached.
     */
    public PlayerView setChargeTie(boolean isCharge, int maxPlaytime) {
        this.isCharge = isCharge;
        this.maxPlaytime = maxPlaytime;
        return this;
    }

    public void setOnPlayPauseListener(onPlayPauseListener listener) {
        playPauseListener = listener;
    }

    public void setonVideoPlayInfoListener(VideoPlayInfoListener listener) {
        playInfoListener = listener;
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public PlayerView setTitle(String title) {
        titleTv.setText(title);
        return this;
    }

    public PlayerView setPlaySource(String url) {
        // Only sets the URI; playback waits for startPlay.
        videoView.setVideoURI(Uri.parse(url));
        return this;
    }

    public PlayerView seekTo(int ms) {
        videoView.seekTo(ms);
        return this;
    }

    public PlayerView startPlay() {
        videoView.start();
        // The cover and the centre button are hidden on every start, and only the centre button
        // can come back on pause.
        thumbnail.setVisibility(View.GONE);
        centerPlay.setVisibility(View.GONE);
        playBtn.setImageResource(R.drawable.simple_player_icon_media_pause);
        if (playPauseListener != null) {
            playPauseListener.onPlayStart();
        }
        return this;
    }

    public PlayerView startPlay(int ms) {
        // The seek is requested before start, so playback begins from ms.
        seekTo(ms);
        return startPlay();
    }

    public PlayerView pausePlay() {
        videoView.pause();
        playBtn.setImageResource(R.drawable.simple_player_arrow_white_24dp);
        // The centre button reappears on pause unless hideCenterPlayer(true) was set.
        if (!hideCenterPlayer) {
            centerPlay.setVisibility(View.VISIBLE);
        }
        if (playPauseListener != null) {
            playPauseListener.onPlayPause();
        }
        return this;
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    /**
     * Landscape gives the video box the whole screen; portrait gives back its height.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        ViewGroup.LayoutParams params = videoBox.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The portrait height is captured only on the first switch to landscape, so a later
            // landscape switch cannot overwrite it with MATCH_PARENT.
            if (portraitHeight == 0) {
                portraitHeight = params.height;
            }
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (portraitHeight != 0) {
            params.height = portraitHeight;
        }
        // Setting the params again makes the box lay out with its new height.
        videoBox.setLayoutParams(params);
    }

    /**
     * In landscape, back returns to portrait and is consumed.
     */
    public boolean onBackPressed() {
        // Only requests portrait; the box height changes when the resulting onConfigurationChanged
        // arrives.
        if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }

    public void onPause() {
        // Remembers whether the video was playing, so onResume restarts only a video that was
        // running; the icons are not changed.
        playingBeforePause = videoView.isPlaying();
        videoView.pause();
    }

    public void onResume() {
        if (playingBeforePause) {
            videoView.start();
        }
    }

    public void onDestroy() {
        // The ticker is stopped first, so it never reads a stopped player.
        handler.removeCallbacksAndMessages(null);
        videoView.stopPlayback();
    }

    private static String formatTime(int ms) {
        // Integer division drops the milliseconds, and minutes are not wrapped into hours: 125000
        // ms gives "02:05" and three hours gives "180:00".
        int seconds = ms / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    public interface onPlayPauseListener {
        void onPlayPause();

        void onPlayStart();
    }
}

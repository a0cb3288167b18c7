/*
 * Requests or releases audio focus through the system AudioManager and reports whether the
 * platform granted the request.
 */
package com.example.module_video.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

/**
 * 多媒体工具类
 */
public class MediaUtils {

    // 禁止实例化
    private MediaUtils() {
        // The class is static-only, so even reflective construction fails here.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 抢占/放弃音频焦点
     *
     * @param context
     * @param bMute
     * @return
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static boolean muteAudioFocus(Context context, boolean bMute) {
        boolean bool = false;
        AudioManager am = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        if (bMute) {
            // With a null listener no focus-change callbacks arrive. AUDIOFOCUS_GAIN_TRANSIENT
            // asks for a short-lived hold on the music stream.
            int result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            bool = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        } else {
            int result = am.abandonAudioFocus(null);
            // Both branches return true only for AUDIOFOCUS_REQUEST_GRANTED; any other result code
            // gives false.
            bool = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }

        return bool;
    }
}

package utils;

import android.content.Context;

import com.google.android.exoplayer2.SimpleExoPlayer;

import playback.VideoPlayer;

/**
 * Builds the app's video players.
 */
public class PlayerFactory {

    public static VideoPlayer create(Context context) {
        return new VideoPlayer(new SimpleExoPlayer.Builder(context));
    }
}

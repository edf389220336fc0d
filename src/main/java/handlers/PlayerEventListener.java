package handlers;

import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

/**
 * Follows a help video's player: a video that can't be played is logged; the player stays idle.
 */
public class PlayerEventListener implements Player.Listener {

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.w("PlayerEventListener", "help video failed", error);
    }
}

package playback;

import com.google.android.exoplayer2.SimpleExoPlayer;

import config.PlayerConfig;

/**
 * The app's video player: ExoPlayer's SimpleExoPlayer, with its audio set from a PlayerConfig.
 */
public class VideoPlayer extends SimpleExoPlayer {

    public VideoPlayer(SimpleExoPlayer.Builder builder) {
        super(builder);
    }

    /** Plays with the config's audio attributes, taking audio focus while playing. */
    public void setConfig(PlayerConfig config) {
        setAudioAttributes(config.attributes, true);
    }
}

package config;

import com.google.android.exoplayer2.audio.AudioAttributes;

/**
 * A player's audio: its content type and usage (C.CONTENT_TYPE_*, C.USAGE_*), e.g. (3, 1) a movie
 * played as media.
 */
public class PlayerConfig {

    public final AudioAttributes attributes;

    public PlayerConfig(int contentType, int usage) {
        attributes = new AudioAttributes.Builder().setContentType(contentType).setUsage(usage).build();
    }
}

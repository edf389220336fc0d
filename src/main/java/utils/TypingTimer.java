package utils;

import java.util.Timer;

/**
 * The one timer that waits for typing to pause before a field is checked.
 */
public class TypingTimer {

    public static class Holder {
        public static final Timer timer = new Timer("typing", true);
    }
}

package reporting;

import android.util.Log;

/**
 * Reports a caught failure to the log.
 */
public class ErrorReporter {

    public static void report(Exception e) {
        Log.e("ErrorReporter", "caught", e);
    }
}

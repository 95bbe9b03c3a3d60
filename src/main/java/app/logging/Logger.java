package app.logging;

import android.util.Log;

/**
 * Writes the library's messages to Android's log.
 */
public class Logger {
    /**
     * Every message is logged at info level under this one tag.
     */
    private static final String TAG = "app";
    private static final Logger instance = new Logger();

    public static Logger getLogger() {
        return instance;
    }

    public void i(String message) {
        Log.i(TAG, message);
    }
}

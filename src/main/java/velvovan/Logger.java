package velvovan;

import android.util.Log;

public class Logger {
    public static int level = 6;
    private static final int DEBUG = 3;

    public static void debug(String tag, String message) {
        // Logs only when level is 3 or lower; the starting 6 drops debug output.
        if (DEBUG >= level) {
            Log.d(tag, message);
        }
    }
}

package velvovan;

import android.util.Log;

public class Logger {
    public static int level = Log.ERROR;
    private static final int DEBUG = Log.DEBUG;

    public static void debug(String tag, String message) {
        // Logs only when level is Log.DEBUG or lower; the starting Log.ERROR drops debug output.
        if (DEBUG >= level) {
            Log.d(tag, message);
        }
    }
}

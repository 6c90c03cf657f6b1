package velvovan;

import android.os.Build;
import android.text.TextUtils;

/**
 * Tells the MIUI and Flyme ROMs apart, for their own status-bar font calls.
 */
public class RomUtils {
    public static boolean isMiui() {
        return !TextUtils.isEmpty(ShellExecutor.getInstance().getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }
}

package velvovan;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

/**
 * Device checks sent with every request: whether this is an emulator, and its hardware name.
 */
public class DeviceCheckUtils {
    /**
     * True when the device looks like an emulator; the listener is handed "1" or "0" alike.
     */
    public static boolean isSimulator(Context context, ResultListener listener) {
        String hardware = getHardwareInfo().toLowerCase();
        boolean simulator = "1".equals(ShellExecutor.getInstance().getSystemProperty("ro.kernel.qemu"))
                || hardware.contains("goldfish") || hardware.contains("ranchu") || hardware.contains("vbox")
                || (Build.FINGERPRINT != null && Build.FINGERPRINT.startsWith("generic"));
        if (listener != null) {
            listener.onResult(simulator ? "1" : "0");
        }
        return simulator;
    }

    public static String getHardwareInfo() {
        String hardware = ShellExecutor.getInstance().getSystemProperty("ro.hardware");
        if (TextUtils.isEmpty(hardware)) {
            hardware = Build.HARDWARE;
        }
        return hardware == null ? "" : hardware;
    }
}

/*
 * Records on the ApiClient whether the device looks rooted and whether it looks like an emulator,
 * each as "1" or "0", then fills the hardware info only if it is still empty. An exception stops
 * the remaining steps and is only printed.
 */
package velvovan;

import android.content.Context;
import android.text.TextUtils;

public class DeviceCheckTask implements Runnable {
    public final Context context;
    public final ApiClient apiClient;

    public DeviceCheckTask(ApiClient apiClient, Context context) {
        this.apiClient = apiClient;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            ApiClient.setRooted(this.apiClient, RootChecker.isRooted(this.context) ? "1" : "0");
            boolean simulator = DeviceCheckUtils.isSimulator(this.context, new DefaultStringListener(this));
            ApiClient.setIsSimulator(this.apiClient, !simulator ? "0" : "1");
            if (TextUtils.isEmpty(ApiClient.getHardware(this.apiClient))) {
                ApiClient.setHardware(this.apiClient, DeviceCheckUtils.getHardwareInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

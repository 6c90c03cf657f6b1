/*
 * Runnable that shows the activity a toast saying the memory card is missing, so sharing cannot go
 * ahead.
 */
package velvovan;

import android.app.Activity;

public class ShareFailTask implements Runnable {
    public final SharePopup host;
    public final Activity activity;

    public ShareFailTask(SharePopup host, Activity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void run() {
        // 提示内存卡不存在
        ToastUtil.show(activity, "内存卡不存在,无法分享");
    }
}

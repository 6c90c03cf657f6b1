/*
 * Shows the toast "分享失败" (share failed) in the stored activity whenever it runs.
 */
package velvovan;

import android.app.Activity;

public class ShareFailureToast implements Runnable {
    public final SharePopup popup;
    public final Activity activity;

    public ShareFailureToast(SharePopup popup, Activity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtil.show(this.activity, "分享失败");
    }
}

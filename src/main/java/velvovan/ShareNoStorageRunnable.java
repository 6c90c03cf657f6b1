package velvovan;

import android.app.Activity;

/**
 * Shows the toast saying sharing is impossible without a memory card. The owner popup is kept but
 * not read here.
 */
public class ShareNoStorageRunnable implements Runnable {
    public final Activity activity;
    public final SharePopup owner;

    public ShareNoStorageRunnable(SharePopup owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtil.show(activity, "内存卡不存在,无法分享");
    }
}

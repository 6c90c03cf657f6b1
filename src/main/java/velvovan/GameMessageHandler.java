package velvovan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class GameMessageHandler extends Handler {
    public final H5GameActivity activity;

    public GameMessageHandler(H5GameActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 101 only removes a posted countdownTask. 102 removes it and then reposts it, so at
        // most one copy stays queued on adHandler.
        switch (msg.what) {
            case 101:
                activity.adHandler.removeCallbacks(activity.countdownTask);
                break;
            case 102:
                activity.adHandler.removeCallbacks(activity.countdownTask);
                activity.adHandler.post(activity.countdownTask);
                break;
            default:
                break;
        }
    }
}

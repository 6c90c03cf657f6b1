package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.utils.JavaScriptInterface;

/**
 * 按游戏页面的宽高展示弹窗
 */
public class InterstitialShowTask implements Runnable {
    public final JavaScriptInterface jsInterface;

    public InterstitialShowTask(JavaScriptInterface jsi) {
        jsInterface = jsi;
    }

    @Override
    public void run() {
        // The activity behind the interface is cast to H5GameActivity, and the dialog is sized to
        // its screen width and height.
        H5GameActivity activity = (H5GameActivity) JavaScriptInterface.getActivity(jsInterface);
        int screenWidth = activity.getScreenWidth();
        int screenHeight = activity.getScreenHeight();
        DialogManager.getInstance().showGameDialog(activity, screenWidth, screenHeight);
    }
}

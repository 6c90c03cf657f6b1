package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.utils.JavaScriptInterface;

/**
 * 按游戏页面的宽高展示弹窗
 */
public class RankingShowTask implements Runnable {
    public final JavaScriptInterface jsInterface;

    public RankingShowTask(JavaScriptInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        // The activity behind the interface is cast to H5GameActivity, and the dialog is sized to
        // its game view's width and height.
        H5GameActivity activity = (H5GameActivity) JavaScriptInterface.getActivity(jsInterface);
        int gameWidth = activity.getGameViewWidth();
        int gameHeight = activity.getGameViewHeight();
        DialogManager.getInstance().showGameDialog(activity, gameWidth, gameHeight);
    }
}

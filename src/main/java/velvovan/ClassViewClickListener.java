/*
 * Opens a fixed url through ActionHandler when a view is clicked, using the category view's host
 * context, unless that view's click limiter rejects the click.
 */
package velvovan;

import android.view.View;

import com.lz.aiwan.littlegame.gameview.GameCenterClassView;

/**
 * 分类视图点击事件监听器
 */
public class ClassViewClickListener implements View.OnClickListener {

    public final GameCenterClassView classView;
    public final String url;

    public ClassViewClickListener(final GameCenterClassView classView, final String url) {
        this.classView = classView;
        this.url = url;
    }

    @Override
    public void onClick(final View view) {
        if (GameCenterClassView.getClickLimiter(this.classView).isLimited(view)) {
            return;
        }
        ActionHandler.handleUrl(GameCenterClassView.getHostContext(this.classView), this.url);
    }
}

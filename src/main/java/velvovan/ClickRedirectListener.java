/*
 * Turns a finger lift on an image into a URL action, choosing CLICK or CLICK2 from the config by
 * where the touch fell.
 */
package velvovan;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import org.json.JSONObject;

/**
 * 点击区域按左右两半划分，左半跳转配置中的CLICK地址，右半跳转CLICK2地址（为空时用CLICK）
 */
public class ClickRedirectListener implements View.OnTouchListener {

    public final ImageListAdapter adapter;

    public final JSONObject config;

    public ClickRedirectListener(ImageListAdapter adapter, JSONObject config) {
        this.adapter = adapter;
        this.config = config;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            String clickUrl = JsonUtils.optString(config, "CLICK", "");
            String clickUrl2 = JsonUtils.optString(config, "CLICK2", "");
            // The split is at half of the adapter's maximum width, not half of this view's width.
            // With a max width of 1000 and a 600-wide view, touches up to x 500 go left.
            if (x < ImageListAdapter.getMaxWidth(adapter) / 2) {
                ActionHandler.handleUrl(ImageListAdapter.getContext(adapter), clickUrl);
            } else {
                if (!TextUtils.isEmpty(clickUrl2)) {
                    ActionHandler.handleUrl(ImageListAdapter.getContext(adapter) , clickUrl2);
                } else {
                    ActionHandler.handleUrl(ImageListAdapter.getContext(adapter) , clickUrl);
                }
            }
        }
        // Returns true for every action, so the view consumes the whole gesture and its own click
        // handling never runs.
        return true;
    }
}

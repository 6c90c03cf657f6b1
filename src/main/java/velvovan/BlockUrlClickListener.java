/*
 * Handles a tap on a game block by opening the URL captured at creation through ActionHandler,
 * after the adapter's shared rate limiter has had the chance to drop the tap.
 */
package velvovan;

import android.view.View;

public class BlockUrlClickListener implements View.OnClickListener{
    public final GameBlockAdapter adapter;
    public final String url;

    public BlockUrlClickListener(GameBlockAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View view) {

        // 频繁点击过滤操作
        if(GameBlockAdapter.getRateLimiter(adapter).isLimited(view)){
            return;
        }

        // The adapter's context is read when the tap happens, not when the listener is built.
        ActionHandler.handleUrl(GameBlockAdapter.getContext(adapter), url);
    }
}

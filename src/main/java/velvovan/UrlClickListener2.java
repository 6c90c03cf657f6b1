package velvovan;

import android.view.View;

public class UrlClickListener2 implements View.OnClickListener{
    public final GameBlockAdapter owner;
    public final String url;

    public UrlClickListener2(GameBlockAdapter outerClass, String url) {
        owner = outerClass;
        this.url = url;
    }

    /**
     * Taps that the adapter's click filter reports as fast are dropped before the url is handled.
     */
    @Override
    public void onClick(View view) {

        // 频繁点击过滤操作
        if(GameBlockAdapter.getHelper(owner).allowCall(view)){
            return;
        }

        ActionHandler.handleUrl(GameBlockAdapter.getContext(owner), url);
    }
}

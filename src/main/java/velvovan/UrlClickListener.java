package velvovan;

import android.content.Context;
import android.view.View;

/**
 * Click handler for a game slot of an index row: opens its CLICK url.
 */
public class UrlClickListener implements View.OnClickListener {
    public final IndexNormalContentDelegate delegate;
    public final Context context;
    public final String url;

    public UrlClickListener(IndexNormalContentDelegate delegate, Context context, String url) {
        this.delegate = delegate;
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (!IndexNormalContentDelegate.getRateLimiter(delegate).isLimited(v)) {
            ActionHandler.handleUrl(context, url);
        }
    }
}

/*
 * Runs a JSON action through ActionHandler when the view is clicked. Before that, the delegate's
 * rate limiter is asked whether the tap came too soon, and a limited tap does nothing.
 */
package velvovan;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

/**
 * Click handler for an index title row's button: dispatches its "btnclick" object.
 */
public class JsonClickListener implements View.OnClickListener {
    public final IndexTitleDelegate delegate;
    public final Context context;
    public final JSONObject action;

    public JsonClickListener(IndexTitleDelegate delegate, Context context, JSONObject action) {
        this.delegate = delegate;
        this.context = context;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // The view is passed to isLimited, so its result can depend on which view was tapped.
        if (!IndexTitleDelegate.getRateLimiter(delegate).isLimited(v)) {
            ActionHandler.dispatchAction(context, action);
        }
    }
}

/*
 * Click listener for one game-block item. Unless the adapter's rate limiter reports the click as
 * limited, it reads the item's btnclick object and dispatches it as an action in the adapter's
 * item context.
 */
package velvovan;

import android.view.View;

import org.json.JSONObject;

public class BlockActionClickListener implements View.OnClickListener {
    public final GameBlockAdapter adapter;
    public final JSONObject item;

    public BlockActionClickListener(GameBlockAdapter adapter, JSONObject item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (!GameBlockAdapter.getRateLimiter(this.adapter).isLimited(v)) {
            JSONObject action = JsonUtils.optJSONObject(this.item, "btnclick");
            ActionHandler.dispatchAction(GameBlockAdapter.getItemContext(this.adapter), action);
        }
    }
}

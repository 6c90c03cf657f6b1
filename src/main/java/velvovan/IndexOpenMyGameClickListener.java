/*
 * IndexPlayedGamesCallback attaches this to the played-games section. A tap that passes the index
 * view's click limiter builds the action object and sends it to ActionHandler with the view's host
 * context.
 */
package velvovan;

import android.view.View;

import com.lz.aiwan.littlegame.gameview.GameCenterIndexView;

import org.json.JSONObject;

/**
 * Opens the "my games" page by dispatching {"method":"OpenMyGame"}.
 */
public class IndexOpenMyGameClickListener implements View.OnClickListener {
    public final IndexPlayedGamesCallback listCallback;

    public IndexOpenMyGameClickListener(IndexPlayedGamesCallback listCallback) {
        this.listCallback = listCallback;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped.
        if (!GameCenterIndexView.getClickLimiter(this.listCallback.view).isLimited(v)) {
            // JSONObject.put declares JSONException, so building and dispatching are wrapped
            // together; a failure is only printed.
            try {
                JSONObject action = new JSONObject();
                action.put("method", "OpenMyGame");
                ActionHandler.dispatchAction(GameCenterIndexView.getHostContext(this.listCallback.view), action);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

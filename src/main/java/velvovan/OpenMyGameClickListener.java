/*
 * Unless the class view's click limiter reports the clicked view as limited, builds an action with
 * method OpenMyGame and dispatches it with the class view's host context; errors are printed.
 */
package velvovan;

import android.view.View;

import com.lz.aiwan.littlegame.gameview.GameCenterClassView;

import org.json.JSONObject;

public class OpenMyGameClickListener implements View.OnClickListener {
	public final ClassPlayedGamesCallback owner;

	public OpenMyGameClickListener(ClassPlayedGamesCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (GameCenterClassView.getClickLimiter(owner.view).isLimited(view)) {
			return;
		}
		try {
			JSONObject action = new JSONObject();
			action.put("method", "OpenMyGame");
			ActionHandler.dispatchAction(GameCenterClassView.getHostContext(owner.view), action);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

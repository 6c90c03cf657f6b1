/*
 * Keeps the LzLittleGame singleton's game-center context pointing at the visible game-center
 * screen. Each resume of one of the four listed activity types registers that activity, and
 * finishing one sets the reference to null. Other subclasses leave the reference untouched.
 */
package velvovan;

import android.app.Activity;

import com.lz.aiwan.littlegame.activity.ClassDetailActivity;
import com.lz.aiwan.littlegame.activity.GameCenterTypeClass;
import com.lz.aiwan.littlegame.activity.GameCenterTypeIndex;
import com.lz.aiwan.littlegame.activity.MyGameActivity;
import com.lz.aiwan.littlegame.utils.LzLittleGame;

public class GameCenterBaseActivity extends Activity {
	public GameCenterBaseActivity() {
		super();
	}

	@Override
	public void finish() {
		super.finish();
		if (this instanceof ClassDetailActivity
			|| this instanceof GameCenterTypeClass
			|| this instanceof GameCenterTypeIndex
			|| this instanceof MyGameActivity) {
			LzLittleGame.getInstance().setmContextGameCenter(null);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (this instanceof ClassDetailActivity
			|| this instanceof GameCenterTypeClass
			|| this instanceof GameCenterTypeIndex
			|| this instanceof MyGameActivity) {
			LzLittleGame.getInstance().setmContextGameCenter(this);
		}
	}
}

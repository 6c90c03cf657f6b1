/*
 * Passes a screenshot's file path straight to the owning bridge call's callback through onResult.
 */
package velvovan;

import com.lz.aiwan.littlegame.bean.IOnScreenShot;

public class ScreenShotListener implements IOnScreenShot {
	public final JsBridgeCall owner;

	public ScreenShotListener(JsBridgeCall bridgeCall) {
		owner = bridgeCall;
	}

	@Override
	public void onScreenShot(String path) {
		owner.callback.onResult(path);
	}
}

/*
 * Reports a GameLaunchTask's unzip to its H5GameActivity, driving the progress bar and percentage
 * label, then handing off to game loading or to error display at the end.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

import java.io.File;

public class UnzipCallback implements GameFileUtils.UnzipListener {
	public final GameLaunchTask owner;

	public UnzipCallback(GameLaunchTask gameLaunchTask) {
		this.owner = gameLaunchTask;
	}

	@Override
	public void onFinish() {
		// Once unpacked, the zip is deleted and the game starts loading.
		File zipFile = new File(owner.dir + "/" + owner.fileName);
		if (zipFile.exists() && zipFile.isFile()) {
			zipFile.delete();
		}
		owner.activity.loadGame();
	}

	@Override
	public void onProgress(int progress) {
		// Zero and negative values are ignored, and anything at or above 100 is clamped, so 130
		// shows as 100%.
		if (progress > 0) {
			if (progress >= 100) {
				H5GameActivity.getProgressBar(owner.activity).setProgress(100);
				H5GameActivity.getProgressText(owner.activity).setText("100%");
			} else {
				H5GameActivity.getProgressBar(owner.activity).setProgress(progress);
				H5GameActivity.getProgressText(owner.activity).setText(progress + "%");
			}
		}
	}

	/**
	 * Nothing is shown when unzipping starts.
	 */
	@Override
	public void onStart() {
	}

	@Override
	public void onError(String error) {
		// Any unzip error shows the activity's load-error state.
		H5GameActivity.showLoadError(owner.activity);
	}
}

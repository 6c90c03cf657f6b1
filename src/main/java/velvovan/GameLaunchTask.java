package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

import java.io.File;

public class GameLaunchTask implements ApiClient.ProgressListener {
    public final H5GameActivity activity;
    public final String dir;
    public final String fileName;

    public GameLaunchTask(H5GameActivity activity, String dir, String fileName) {
        this.activity = activity;
        this.dir = dir;
        this.fileName = fileName;
    }

    @Override
    public void onProgress(int progress) {
        // Progress of zero or below is not posted to the UI thread.
        if (progress > 0) {
            activity.runOnUiThread(new ProgressUpdateTask(this, progress));
        }
    }

    @Override
    public void onFinish() {
        // Only the image update is posted to the UI thread. Directory preparation runs on the
        // calling thread before the unzip is started.
        activity.runOnUiThread(new ImageUpdateTask(this));
        H5GameActivity.prepareGameDirectory(activity, new File(dir));
        GameFileUtils.unzip(dir + "/" + fileName, dir, new UnzipCallback(this));
    }

    @Override
    public void onStart() {
        activity.runOnUiThread(new GameLaunchRunnable(this));
    }
}

package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

/**
 * Shows the zip download's progress on the game screen; posted to the UI thread.
 */
public class ProgressUpdateTask implements Runnable {
    public final GameLaunchTask task;
    public final int progress;

    public ProgressUpdateTask(GameLaunchTask task, int progress) {
        this.task = task;
        this.progress = progress;
    }

    @Override
    public void run() {
        H5GameActivity.getProgressBar(task.activity).setProgress(progress);
        H5GameActivity.getProgressText(task.activity).setText(progress + "%");
    }
}

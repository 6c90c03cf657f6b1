package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

/**
 * Opens the H5 game held by the task when posted.
 */
public class GameLaunchRunnable implements Runnable {
    public final GameLaunchTask task;

    public GameLaunchRunnable(GameLaunchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // task.activity is read when the runnable runs, not when it is constructed.
        H5GameActivity.launch(task.activity);
    }
}

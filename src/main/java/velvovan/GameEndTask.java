/*
 * Runnable that passes the activity to H5GameActivity.handleGameEnd, so game-end handling can be
 * posted as a task.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class GameEndTask implements Runnable {
    public final H5GameActivity activity;

    public GameEndTask(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        H5GameActivity.handleGameEnd(activity);
    }
}

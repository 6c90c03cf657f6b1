package velvovan;

/**
 * The timer's task: marks the timer done, so late answers are dropped, then tells its callback.
 */
public class TimeoutTask implements Runnable {
    public final TimeoutTimer timer;
    public final TimeoutTimer.TimeoutCallback callback;

    public TimeoutTask(TimeoutTimer timer, TimeoutTimer.TimeoutCallback callback) {
        this.timer = timer;
        this.callback = callback;
    }

    @Override
    public void run() {
        TimeoutTimer.setDone(timer, true);
        callback.onTimeout();
    }
}

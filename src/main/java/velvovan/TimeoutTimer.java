/*
 * Each timer starts when it is built. cancel removes the pending task, and done, set through
 * setDone, lets callers ignore results that arrive after the timeout.
 */
package velvovan;

import android.os.Handler;
import android.os.Looper;

/**
 * One-shot timer that posts its task on the main looper, delayMillis ms after construction.
 */
public class TimeoutTimer {
    public interface TimeoutCallback {
        void onTimeout();
    }

    public Runnable task;

    public Handler handler;

    /**
     * Starts false and changes only through setDone.
     */
    public boolean done;

    public TimeoutTimer(int delayMillis, TimeoutCallback callback) {
        task = new TimeoutTask(this, callback);
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(task, delayMillis);
    }

    /**
     * Returns the value passed in, so a call can be used inside an expression.
     */
    public static boolean setDone(TimeoutTimer timer, boolean done) {
        timer.done = done;
        return done;
    }

    public boolean isDone() {
        return done;
    }

    /**
     * Cancel does not set done, and a cancel after the task has run changes nothing.
     */
    public void cancel() {
        if (handler != null && task != null) {
            handler.removeCallbacks(task);
        }
    }
}

/*
 * Runnable that waits five seconds on its own thread and then calls TimedPopup.onTimeout for its
 * owner.
 */
package velvovan;

public class DelayedDismissTask implements Runnable {

    public final TimedPopup owner;

    public DelayedDismissTask(TimedPopup owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // 等待5秒
            Thread.sleep(5 * 1000);
            TimedPopup.onTimeout(owner);
        } catch (InterruptedException e) {
            // If interrupted during the wait, the timeout call is skipped.
            e.printStackTrace();
        }
    }
}

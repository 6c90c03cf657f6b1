/*
 * Calls the capture task's callback with an empty string in place of a screenshot result.
 */
package velvovan;

public class ScreenShotFailedTask implements Runnable {

    public final ScreenShotCaptureTask host;

    public ScreenShotFailedTask(ScreenShotCaptureTask host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.callback.onScreenShot("");
    }
}

package velvovan;

public class ScreenShotRunnable implements Runnable {

    public final ScreenShotCaptureTask host;

    public ScreenShotRunnable(ScreenShotCaptureTask host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Hands the callback an empty string as the screenshot result.
        host.callback.onScreenShot("");
    }
}

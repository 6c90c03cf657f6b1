package velvovan;

public class ScreenShotRunnable implements Runnable {

    public final ScreenShotTask2 host;

    public ScreenShotRunnable(ScreenShotTask2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Hands the callback an empty string as the screenshot result.
        host.callback.onScreenShot("");
    }
}

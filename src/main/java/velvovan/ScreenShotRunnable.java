package velvovan;

public class ScreenShotRunnable implements Runnable {

    public final ScreenShotTask2 host;

    public ScreenShotRunnable(ScreenShotTask2 screenShotTask2) {
        host = screenShotTask2;
    }

    @Override
    public void run() {
        // Hands the callback an empty string as the screenshot result.
        host.callback.onScreenShot("");
    }
}

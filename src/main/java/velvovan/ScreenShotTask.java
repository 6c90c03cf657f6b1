package velvovan;

public class ScreenShotTask implements Runnable {
    public final ShareImageTask owner;
    public final boolean screenShot;
    public final String path;

    public ScreenShotTask(ShareImageTask owner, boolean screenShot, String path) {
        this.owner = owner;
        this.screenShot = screenShot;
        this.path = path;
    }

    @Override public void run() {
        if (screenShot) {
            owner.owner.task.callback.onScreenShot("file://" + path);
        }else{
            owner.owner.task.callback.onScreenShot("");
        }
    }
}

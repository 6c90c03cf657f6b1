package velvovan;

public class ScreenShotResultTask implements Runnable {
    public final ShareImageTask owner;
    public final boolean saved;
    public final String path;

    public ScreenShotResultTask(ShareImageTask owner, boolean saved, String path) {
        this.owner = owner;
        this.saved = saved;
        this.path = path;
    }

    @Override public void run() {
        if (saved) {
            owner.owner.task.callback.onScreenShot("file://" + path);
        }else{
            owner.owner.task.callback.onScreenShot("");
        }
    }
}

/*
 * Captures a view as a bitmap and saves it as game_share.png in a share folder under the app's
 * storage directory. It then reports the outcome on the UI thread to the owner's task.
 */
package velvovan;

import android.graphics.Bitmap;
import android.view.View;

import com.lz.aiwan.littlegame.utils.H5GameBridge;

import java.io.File;

public class ShareImageTask implements Runnable {

    public final QrCodePosterRunnable owner;

    public final View view;

    public ShareImageTask(QrCodePosterRunnable owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        Bitmap bitmap = H5GameBridge.getViewBitmap(view, true);
        // A failed capture skips all file work and reports failure only when a callback is set.
        if (bitmap == null) {
            if (owner.task.callback != null)
                owner.task.activity.runOnUiThread(new ScreenShotFailedTask(owner.task));
            return;
        }
        String dirPath = H5GameBridge.getStorageDir(owner.task.activity) + "/ddz_share2wx/";
        File dirFile = new File(dirPath);
        // The folder is created when missing, and clearDirectory runs on it before every save.
        if (!dirFile.exists()) dirFile.mkdirs();
        H5GameBridge.clearDirectory(dirFile);
        String filePath = dirPath + "game_share.png";
        boolean saved = H5GameBridge.saveBitmap(filePath, bitmap);
        // Passes both the saved flag and the path, so a failed save is reported as well.
        if (owner.task.callback != null)
            owner.task.activity.runOnUiThread(new ScreenShotResultTask(this, saved, filePath));
    }
}

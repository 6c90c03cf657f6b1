/*
 * Lays out the share poster on the UI thread. The background image is sized to the capture's width
 * and height. The QR image is sized to qrSize and placed using the capture's ratios, and then the
 * finished view goes to a background task.
 */
package velvovan;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lz.aiwan.littlegame.R;

/**
 * Builds the share poster view, posted by ScreenShotCaptureTask through runOnUiThread, then hands it to
 * a ShareImageTask on the thread pool.
 */
public class QrCodePosterRunnable implements Runnable {

    /**
     * qrBitmap may be null when no QR code was produced; bgBitmap is non-null whenever
     * ScreenShotCaptureTask posts this.
     */
    public final Bitmap qrBitmap, bgBitmap;
    public final ScreenShotCaptureTask task;

    public QrCodePosterRunnable(ScreenShotCaptureTask task, Bitmap qrBitmap, Bitmap bgBitmap) {
        this.task = task;
        this.qrBitmap = qrBitmap;
        this.bgBitmap = bgBitmap;
    }

    @Override
    public void run() {
        View view = View.inflate(task.activity, R.layout.view_screen_shoot_qrcode, null);
        ImageView bgImageView = view.findViewById(R.id.iv_bg);
        RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) bgImageView.getLayoutParams();
        bgParams.width = task.width;
        bgParams.height = task.height;
        bgImageView.setLayoutParams(bgParams);

        ImageView qrImageView = view.findViewById(R.id.iv_qrcode);
        RelativeLayout.LayoutParams qrParams = (RelativeLayout.LayoutParams) qrImageView.getLayoutParams();
        qrParams.width = task.qrSize;
        qrParams.height = task.qrSize;
        // centre the QR code on the relative position within the poster
        qrParams.topMargin = (int) (task.height * task.yRatio - task.qrSize * 0.5);
        // Example: for a 720-pixel-wide poster with xRatio 0.5 and qrSize 200, the left margin is
        // 720*0.5 - 100 = 260, so the code spans 260 to 460. The int cast truncates toward zero.
        qrParams.leftMargin = (int) (task.width * task.xRatio - task.qrSize * 0.5);
        qrImageView.setLayoutParams(qrParams);

        // Without a QR bitmap, the QR view is still sized and placed but given no image.
        if (qrBitmap != null) {
            qrImageView.setImageBitmap(qrBitmap);
        }

        bgImageView.setImageBitmap(bgBitmap);

        ThreadPoolHelper.execute(new ShareImageTask(this, view));
    }
}

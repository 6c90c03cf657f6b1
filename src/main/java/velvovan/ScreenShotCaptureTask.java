/*
 * Builds the bitmaps for a share poster off the UI thread, then hands off to the UI thread. The
 * image comes from a base64 string in params when one is usable; otherwise it is a snapshot of the
 * activity's decor view. A QR bitmap is made from the URL-decoded qrContent only when the zxing QR
 * writer class can be loaded. With an image, a QrCodePosterRunnable receives this task's size and
 * ratio fields plus both bitmaps. Without one, ScreenShotFailedTask runs, but only if a callback
 * exists.
 */
package velvovan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;

import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.bean.IOnScreenShot;
import com.lz.aiwan.littlegame.utils.H5GameBridge;

import java.net.URLDecoder;

import org.json.JSONObject;

public final class ScreenShotCaptureTask implements Runnable {
    public final H5GameActivity activity;
    public final String qrContent;
    public final int width;
    public final JSONObject params;
    public final int qrSize;
    public final IOnScreenShot callback;
    public final int height;
    /**
     * Position of the QR code's centre within the poster, as fractions of height and width.
     */
    public final float yRatio, xRatio;

    public ScreenShotCaptureTask(JSONObject params, H5GameActivity activity, String qrContent, int qrSize, IOnScreenShot callback, int width, int height, float yRatio, float xRatio) {
        this.params = params;
        this.activity = activity;
        this.qrContent = qrContent;
        this.qrSize = qrSize;
        this.callback = callback;
        this.width = width;
        this.height = height;
        this.yRatio = yRatio;
        this.xRatio = xRatio;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            String base64Image = params.has("base64") ? params.getString("base64") : "";
            // Only the part between the first and second comma is decoded, so "prefix,payload"
            // decodes "payload". A value with no comma falls back to the screen snapshot.
            if (!TextUtils.isEmpty(base64Image) && base64Image.split(",").length > 1) {
                byte[] imageBytes = Base64.decode(base64Image.split(",")[1], Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            } else {
                bitmap = H5GameBridge.getViewBitmap(activity.getWindow().getDecorView(), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        // the QR code generator is only used when its library is present
        boolean hasQrCode = true;
        try {
            // Loading the class by name checks whether the library is present, and its absence
            // only clears hasQrCode.
            Class.forName("com.google.zxing.qrcode.QRCodeWriter");
        } catch (Exception unused) {
            hasQrCode = false;
        }
        Bitmap qrBitmap = null;
        if (hasQrCode) {
            String decodedUrl = null;
            try {
                decodedUrl = URLDecoder.decode(qrContent);
            } catch (Exception e) {
                // A null qrContent or a malformed percent escape leaves the poster without a code.
                e.printStackTrace();
            }
            // The code is black on white at qrSize by qrSize.
            qrBitmap = QrCodeUtil.createQrCode(decodedUrl, qrSize, qrSize, com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.H, Color.BLACK, Color.WHITE, null, 0.0f, null);
        }
        // Without a bitmap no poster is built. ScreenShotFailedTask is posted only when a callback
        // exists.
        if (bitmap == null) {
            if (callback != null) {
                activity.runOnUiThread(new ScreenShotFailedTask(this));
                return;
            }
            return;
        }
        activity.runOnUiThread(new QrCodePosterRunnable(this, qrBitmap, bitmap));
    }
}

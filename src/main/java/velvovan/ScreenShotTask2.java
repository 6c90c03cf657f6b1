package velvovan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.bean.IOnScreenShot;
import com.lz.aiwan.littlegame.utils.H5GameBridge;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * Gets a screenshot bitmap and, if possible, a QR code, then switches to the UI thread to compose
 * the poster.
 */
public final class ScreenShotTask2 implements Runnable {
    public final H5GameActivity activity;
    public final String qrContent;
    public final int width;
    public final JSONObject params;
    public final int qrSize;
    public final IOnScreenShot callback;
    public final int height;
    public final float yRatio, xRatio;

    public ScreenShotTask2(JSONObject jSONObject, H5GameActivity h5GameActivity, String str, int i, IOnScreenShot iOnScreenShot, int i2, int i3, float f, float f2) {
        params = jSONObject;
        activity = h5GameActivity;
        qrContent = str;
        qrSize = i;
        callback = iOnScreenShot;
        width = i2;
        height = i3;
        yRatio = f;
        xRatio = f2;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            String optString = params.has("base64") ? params.getString("base64") : "";
            // Only the text after the first comma is decoded, as in "data:image/png;base64,...".
            // An empty value or one without a comma falls back to capturing the decor view.
            if (!TextUtils.isEmpty(optString) && optString.split(",").length > 1) {
                byte[] decode = Base64.decode(optString.split(",")[1], 0);
                bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
            } else {
                bitmap = H5GameBridge.getViewBitmap(activity.getWindow().getDecorView(), false);
            }
        } catch (Exception ex) {
            // Any decode or capture error leaves bitmap null. decodeByteArray also returns null
            // for bytes it cannot decode.
            ex.printStackTrace();
            bitmap = null;
        }
        // the QR code generator is only used when its library is present
        boolean hasQrCode = true;
        try {
            Class.forName("com.google.zxing.qrcode.QRCodeWriter");
        } catch (Exception unused) {
            hasQrCode = false;
        }
        Bitmap bitmapQrCode = null;
        if (hasQrCode) {
            String decodedUrl = null;
            try {
                decodedUrl = URLDecoder.decode(qrContent);
            } catch (Exception ex) {
                // A null qrContent or a malformed percent escape leaves the poster without a code.
                ex.printStackTrace();
            }
            int i = qrSize;
            // -16777216 is opaque black and -1 opaque white, so the code is black on white at
            // qrSize by qrSize.
            bitmapQrCode = QrCodeUtil.createQrCode(decodedUrl, i, i, com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.H, -16777216, -1, null, 0.0f, null);
        }
        // Without a bitmap no poster is built. ScreenShotRunnable is posted only when a callback
        // exists.
        if (bitmap == null) {
            if (callback != null) {
                activity.runOnUiThread(new ScreenShotRunnable(this));
                return;
            }
            return;
        }
        activity.runOnUiThread(new QrCodePosterRunnable(this, bitmapQrCode, bitmap));
    }
}

/*
 * Builds QR code bitmaps with ZXing. createQrCode encodes the text into a module matrix at the
 * requested size, colors each pixel from that matrix, and hands the result to addLogo when a logo
 * is given. Empty content, a non-positive size or any exception during the build yields null.
 */
package velvovan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeUtil
{
    public static Bitmap createQrCode(String content, int width, int height, ErrorCorrectionLevel level, int blackPixelColor, int whitePixelColor, Bitmap logo, float scale, Bitmap pattern)
    {
        if (TextUtils.isEmpty(content))
        {
            return null;
        }
        if (width > 0 && height > 0)
        {
            try
            {
                Hashtable hints = new Hashtable();
                hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
                hints.put(EncodeHintType.ERROR_CORRECTION, level);
                // A margin of 0 lets the modules fill the whole width and height, with no quiet
                // zone added by the encoder.
                hints.put(EncodeHintType.MARGIN, 0);
                BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
                if (pattern != null)
                {
                    // Scaling the pattern to exactly width by height keeps getPixel(x, y) in range
                    // for every matrix position.
                    pattern = Bitmap.createScaledBitmap(pattern, width, height, false);
                }
                int[] pixels = new int[width * height];
                for (int y = 0; y < height; y++)
                {
                    for (int x = 0; x < width; x++)
                    {
                        if (matrix.get(x, y))
                        {
                            if (pattern != null)
                            {
                                // Pixels are row-major: with width 200, position (3, 2) lands at
                                // index 2 * 200 + 3 = 403.
                                pixels[y * width + x] = pattern.getPixel(x, y);
                            }
                            else
                            {
                                pixels[y * width + x] = blackPixelColor;
                            }
                        }
                        else
                        {
                            pixels[y * width + x] = whitePixelColor;
                        }
                    }
                }
                Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                output.setPixels(pixels, 0, width, 0, 0, width, height);
                if (logo != null)
                {
                    return addLogo(output, logo, scale);
                }
                return output;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Bitmap addLogo(Bitmap qr, Bitmap logo, float scale)
    {
        int qrWidth = 0;
        int qrHeight = 0;
        int logoWidth = 0;
        int logoHeight = 0;
        Bitmap tempBitmap = null;
        Canvas canvas = null;

        if (qr == null)
        {
            return null;
        }
        if (logo == null)
        {
            return qr;
        }
        // A scale outside 0 to 1 falls back to 0.2, a logo one fifth the size of the code.
        if (scale < 0.0f || scale > 1.0f)
        {
            scale = 0.2f;
        }
        qrWidth = qr.getWidth();
        qrHeight = qr.getHeight();
        logoWidth = logo.getWidth();
        logoHeight = logo.getHeight();
        tempBitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);

        canvas = new Canvas(tempBitmap);
        canvas.drawBitmap(qr, 0, 0, null);

        float sx = qrWidth * scale / logoWidth;
        float sy = qrHeight * scale / logoHeight;
        int left = qrWidth / 2;
        int top = qrHeight / 2;
        // Scaling about the center shrinks the logo, drawn centered at its own size, to scale
        // times the code's size. For a 400 by 400 code, a 100 by 100 logo and scale 0.2, sx is 0.8
        // and the logo spans 160 to 240 on each axis. sx and sy are independent, so a non-square
        // logo is stretched to the code's aspect ratio.
        canvas.scale(sx, sy, left, top);
        canvas.drawBitmap(logo, left - logoWidth / 2, top - logoHeight / 2, null);
        return tempBitmap;
    }
}

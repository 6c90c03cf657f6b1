package velvovan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import java.util.Hashtable;

public class QrCodeUtil
{
    public static Bitmap createQrCode(String content, int width, int height, b.c.a.b.a.a_2 level, int blackPiexelColor, int whitePixelColor, Bitmap logo, float scale, Bitmap pattern)
    {
        if (TextUtils.isEmpty(content))
        {
            return null;
        }
        if (width > 0 && height > 0)
        {
            try
            {
                Hashtable hst = new Hashtable();
                hst.put(b.c.a.b_2.CHARACTER_SET, "UTF-8");
                hst.put(b.c.a.b_2.ERROR_CORRECTION, level);
                hst.put(b.c.a.b_2.MARGIN, 0);
                b.c.a.a.b_2 matrix = new b.c.a.b.a_2().a(content, b.c.a.a_2.QR_CODE, width, height, hst);
                if (pattern != null)
                {
                    pattern = Bitmap.createScaledBitmap(pattern, width, height, false);
                }
                int[] pixels = new int[width * height];
                for (int y = 0; y < height; y++)
                {
                    for (int x = 0; x < width; x++)
                    {
                        if (matrix.a(x, y))
                        {
                            if (pattern != null)
                            {
                                pixels[y * width + x] = pattern.getPixel(x, y);
                            }
                            else
                            {
                                pixels[y * width + x] = blackPiexelColor;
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
        canvas.scale(sx, sy, left, top);
        canvas.drawBitmap(logo, left - logoWidth / 2, top - logoHeight / 2, null);
        return tempBitmap;
    }
}

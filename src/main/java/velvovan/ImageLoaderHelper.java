package velvovan;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import java.net.URLDecoder;

/**
 * 图片加载帮助类
 */
public class ImageLoaderHelper {

    /**
     * Null context, null view or an empty url is a no-op. Any failure is printed and swallowed.
     */
    public static void loadRoundedImage(Context context, ImageView imageView, String url, int radiusDp, int emptyImage) {
        try {
            if (context == null || imageView == null || TextUtils.isEmpty(url)) {
                return;
            }
            b.a.a.g.e_2 options = b.a.a.g.e_2
                    .a(new b.a.a.c.d.a.v(radiusDp))
                    .a(emptyImage);
            // The url is URL-decoded here, so a value that is already decoded is decoded a second
            // time.
            b.a.a.k<Drawable> into = b.a.a.c_2.b(context).a(URLDecoder.decode(url));
            into.a(options);
            into.a(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike the other loaders, this one passes the url as given, without URL-decoding.
     */
    public static void loadCenterCropImage(final Context context, ImageView imageView, final String url) {
        try {
            if (context == null || imageView == null || TextUtils.isEmpty(url)) {
                return;
            }
            b.a.a.k<Drawable> into = b.a.a.c_2.b(context).a(url);
            into.a(b.a.a.g.e_2.a(new b.a.a.c.d.a.i()));
            into.a(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        try {
            if (context == null || imageView == null || TextUtils.isEmpty(url)) {
                return;
            }
            // No options are applied, so the image loads with no placeholder or transform.
            b.a.a.c_2.b(context).a(URLDecoder.decode(url)).a(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

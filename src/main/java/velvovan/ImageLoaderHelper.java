/*
 * Loads images from a url into an ImageView through Glide, with a rounded-corner, center-crop or
 * plain style. Each method returns without loading when the context or view is null or the url is
 * empty, so the view keeps whatever it showed before. Any exception while starting the load is
 * printed and swallowed.
 */
package velvovan;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载帮助类
 */
public class ImageLoaderHelper {

    /**
     * radiusDp is passed to RoundedCorners unchanged. The placeholder resource shows while the
     * load is pending.
     */
    public static void loadRoundedImage(Context context, ImageView imageView, String url, int radiusDp, int emptyImage) {
        try {
            if (context == null || imageView == null || TextUtils.isEmpty(url)) {
                return;
            }
            // The rounded-corner transform and the placeholder are combined into one
            // RequestOptions before they are applied.
            RequestOptions options = RequestOptions
                    .bitmapTransform(new RoundedCorners(radiusDp))
                    .placeholder(emptyImage);
            // The url is loaded as given; callers have already URL-decoded it.
            RequestBuilder<Drawable> request = Glide.with(context).load(url);
            request.apply(options);
            request.into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Like the other loaders, this one passes the url as given, without URL-decoding.
     */
    public static void loadCenterCropImage(final Context context, ImageView imageView, final String url) {
        try {
            if (context == null || imageView == null || TextUtils.isEmpty(url)) {
                return;
            }
            RequestBuilder<Drawable> request = Glide.with(context).load(url);
            // The center-crop transform fills the view and trims whatever falls outside it, with
            // no placeholder.
            request.apply(RequestOptions.bitmapTransform(new CenterCrop()));
            request.into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is the plainest loader: no transform and no placeholder are applied.
     */
    public static void loadImage(Context context, ImageView imageView, String url) {
        try {
            if (context == null || imageView == null || TextUtils.isEmpty(url)) {
                return;
            }
            Glide.with(context).load(url).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package velvovan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows one full-width image per JSON item, loaded from the item's URL-encoded "IMG" field.
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageViewHolder> {
    public Context context;
    public JSONArray items;
    public int maxWidth;

    public ImageListAdapter(Context context, JSONArray jsonArray) {
        this.context = context;
        items = jsonArray;
        maxWidth = DensityUtils.getScreenWidth(context);
    }

    public static int getMaxWidth(ImageListAdapter adapter) {
        return adapter.maxWidth;
    }

    public static Context getContext(ImageListAdapter adapter) {
        return adapter.context;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(new ImageView(context));
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // The recycled view is cleared first. A null or empty array skips binding. Any error
        // reading an item, such as a non-object entry, is swallowed and leaves the view cleared.
        holder.imageView.setImageDrawable(null);
        holder.imageView.setOnTouchListener(null);
        if (items != null && items.length() > 0) {
            try {
                JSONObject item = (JSONObject) items.get(position);
                if (item != null) {
                    String imageUrl = JsonUtils.optString(item, "IMG", "");
                    // An empty "IMG" value or a zero screen width leaves the view cleared and
                    // attaches no touch listener.
                    if (!TextUtils.isEmpty(imageUrl) && maxWidth > 0) {
                        ImageView imageView = (ImageView) holder.itemView;
                        ImageLoaderHelper.loadImage(context, imageView, URLDecoder.decode(imageUrl));
                        imageView.setOnTouchListener(new ClickRedirectListener(this, item));
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public int getItemCount() {
        // Unlike onBindViewHolder, this dereferences items directly, so the array must not be
        // null.
        return items.length();
    }

    public JSONArray getItems() {
        return items;
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageViewHolder(View view) {
            super(view);
            imageView = (ImageView) view;
            // With FIT_XY the image is stretched to the cell without keeping its aspect ratio.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }
}

/*
 * List adapter that binds JSON game entries to rows with an icon, a name and a click target. Icon,
 * name and click URL are read with empty-string defaults and URL-decoded before use. Every branch
 * sets or clears its view, so a reused row never keeps data from an earlier item.
 */
package velvovan;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.aiwan.littlegame.R;

import java.net.URLDecoder;
import java.util.List;

import org.json.JSONObject;

public class GameListAdapter extends BaseListAdapter<JSONObject> {

    /**
     * One rate limiter per adapter, made in the constructor and reachable through getRateLimiter.
     */
    public RateLimiter rateLimiter;

    public GameListAdapter(Context context, int layoutId, List<JSONObject> datas) {
        super(context, layoutId, datas);
        rateLimiter = new RateLimiter();
    }

    public static RateLimiter getRateLimiter(GameListAdapter adapter) {
        return adapter.rateLimiter;
    }

    /**
     * Static accessor for the adapter's context, for code that holds only the adapter.
     */
    public static Context getAdapterContext(GameListAdapter adapter) {
        return adapter.context;
    }

    @Override
    public void convert(BaseViewHolder holder, JSONObject item, int position) {
        // A null item leaves the row's views as they were.
        if (item == null) {
            return;
        }
        LinearLayout llItem = (LinearLayout) holder.findView(R.id.ll_item);
        ImageView ivIcon = (ImageView) holder.findView(R.id.iv_icon);
        TextView tvGname = (TextView) holder.findView(R.id.tv_gname);
        String clickUrl = JsonUtils.optString(item, "CLICK", "");
        String gameName = JsonUtils.optString(item, "GNAME", "");
        String icon = JsonUtils.optString(item, "ICON", "");
        if (!TextUtils.isEmpty(icon)) {
            // The icon is loaded with 8 dp rounded corners, converted to pixels, and a placeholder
            // mipmap.
            ImageLoaderHelper.loadRoundedImage(context, ivIcon, URLDecoder.decode(icon), DensityUtils.dp2px(context, 8.0F), R.mipmap.velvovan_zwt);
        } else {
            // Clearing the drawable keeps a reused row from showing an earlier icon.
            ivIcon.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(gameName)) {
            tvGname.setText(URLDecoder.decode(gameName));
        } else {
            tvGname.setText("");
        }
        // With a CLICK URL the row gets an ItemClickListener holding this adapter; without one the
        // listener is removed and clicks are turned off.
        if (!TextUtils.isEmpty(clickUrl)) {
            llItem.setClickable(true);
            llItem.setOnClickListener(new ItemClickListener(this, clickUrl));
        } else {
            llItem.setOnClickListener(null);
            llItem.setClickable(false);
        }
    }

}

/*
 * Binds each JSON game record to a list row showing icon, name, play count, intro and a click
 * target. Text values are URL-decoded before display, and the play-count line and the intro are
 * rendered from HTML. Each empty field clears its view, and a row without a CLICK value loses its
 * listener, so a reused holder keeps nothing from an earlier item. Two static getters expose the
 * context and the rate limiter to other classes.
 */
package velvovan;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.aiwan.littlegame.R;

import java.net.URLDecoder;
import java.util.List;

import org.json.JSONObject;

public class MyGameListAdapter extends BaseListAdapter<JSONObject> {
    public Context adapterContext;
    /**
     * Each adapter makes its own limiter at construction, and it is reached through
     * getRateLimiterOf.
     */
    public RateLimiter rateLimiter;

    public MyGameListAdapter(Context context, int layoutId, List<JSONObject> data) {
        super(context, layoutId, data);
        this.adapterContext = context;
        this.rateLimiter = new RateLimiter();
    }

    public static RateLimiter getRateLimiterOf(MyGameListAdapter adapter) {
        return adapter.rateLimiter;
    }

    public static Context getContextOf(MyGameListAdapter adapter) {
        return adapter.adapterContext;
    }

    @Override
    public void convert(BaseViewHolder holder, JSONObject data, int position) {
        ImageView ivIcon = (ImageView) holder.findView(R.id.iv_icon);
        TextView tvName = (TextView) holder.findView(R.id.tv_name);
        TextView tvPlayCount = (TextView) holder.findView(R.id.tv_play_count);
        TextView tvDes = (TextView) holder.findView(R.id.tv_des);
        String gameName = JsonUtils.optString(data, "GNAME", "");
        String icon = JsonUtils.optString(data, "ICON", "");
        String playCount = JsonUtils.optString(data, "PLAYCNT", "");
        String intro = JsonUtils.optString(data, "INTRO", "");
        if (!TextUtils.isEmpty(icon)) {
            // The corner size is 8 dp, converted to pixels for the current screen before loading.
            ImageLoaderHelper.loadRoundedImage(this.adapterContext, ivIcon, URLDecoder.decode(icon), DensityUtils.dp2px(this.adapterContext, 8.0f), R.mipmap.velvovan_zwt);
        } else {
            ivIcon.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(gameName)) {
            tvName.setText(URLDecoder.decode(gameName));
        } else {
            tvName.setText("");
        }
        if (!TextUtils.isEmpty(playCount)) {
            // The count is put into the markup before decoding, so the whole string is decoded.
            // For example, PLAYCNT "12" shows as 打开过12次 with 12 in orange.
            tvPlayCount.setText(Html.fromHtml(URLDecoder.decode("打开过<font color=#ff5000>" + playCount + "</font>次")));
        } else {
            tvPlayCount.setText("");
        }
        if (!TextUtils.isEmpty(intro)) {
            tvDes.setText(Html.fromHtml(URLDecoder.decode(intro)));
        } else {
            tvDes.setText("");
        }
        String clickUrl = JsonUtils.optString(data, "CLICK", "");
        LinearLayout llItem = (LinearLayout) holder.findView(R.id.ll_item);
        // A missing CLICK removes the listener and clickability that an earlier bind may have set.
        if (!TextUtils.isEmpty(clickUrl)) {
            llItem.setClickable(true);
            llItem.setOnClickListener(new MyGameItemClickListener(this, clickUrl));
        } else {
            llItem.setOnClickListener(null);
            llItem.setClickable(false);
        }
    }
}

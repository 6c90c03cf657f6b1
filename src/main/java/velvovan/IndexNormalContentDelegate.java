/*
 * Renders index-list cells of celltype 2 as a row of up to four game slots, each with an icon and
 * a title. convert first blanks all four slots, then binds the first four entries of the cell's
 * "data" array in order through bindItem. A slot with no entry stays invisible but keeps its space
 * in the layout. Icon urls and titles are URL-decoded, and a non-empty "CLICK" value gets a click
 * listener.
 */
package velvovan;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.aiwan.littlegame.R;

import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndexNormalContentDelegate implements ItemViewDelegate<JSONObject> {

    public RateLimiter rateLimiter = new RateLimiter();

    /**
     * This static accessor returns the delegate's RateLimiter; nothing else in this class touches
     * it.
     */
    public static RateLimiter getRateLimiter(IndexNormalContentDelegate delegate) {
        return delegate.rateLimiter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_index_normal_content;
    }

    @Override
    public boolean isForViewType(JSONObject item, int position) {
        // A cell without "celltype" reads as -1, so it is never drawn by this delegate.
        int type = JsonUtils.optInt(item, "celltype", -1);
        return type == 2;
    }

    @Override
    public void convert(BaseViewHolder holder, JSONObject item, int position) {
        Context context = holder.getContext();


        LinearLayout llItem1 = (LinearLayout) holder.findView(R.id.ll_item1);
        ImageView ivItem1 = (ImageView) holder.findView(R.id.iv_item1);
        TextView tvItem1 = (TextView) holder.findView(R.id.tv_item1);

        LinearLayout llItem2 = (LinearLayout) holder.findView(R.id.ll_item2);
        ImageView ivItem2 = (ImageView) holder.findView(R.id.iv_item2);
        TextView tvItem2 = (TextView) holder.findView(R.id.tv_item2);

        LinearLayout llItem3 = (LinearLayout) holder.findView(R.id.ll_item3);
        ImageView ivItem3 = (ImageView) holder.findView(R.id.iv_item3);
        TextView tvItem3 = (TextView) holder.findView(R.id.tv_item3);

        LinearLayout llItem4 = (LinearLayout) holder.findView(R.id.ll_item4);
        ImageView ivItem4 = (ImageView) holder.findView(R.id.iv_item4);
        TextView tvItem4 = (TextView) holder.findView(R.id.tv_item4);

        // A recycled holder may still show an earlier cell's games and click handlers, so every
        // slot is reset before binding. For example, a cell with two entries leaves slots 3 and 4
        // blank.
        resetItem(llItem1, ivItem1, tvItem1);
        resetItem(llItem2, ivItem2, tvItem2);
        resetItem(llItem3, ivItem3, tvItem3);
        resetItem(llItem4, ivItem4, tvItem4);

        // When "data" is missing, all four slots stay blank.
        JSONArray entries = JsonUtils.optJSONArray(item, "data");
        if (entries != null) {
            // A non-object entry throws here, and binding stops; earlier slots stay bound and
            // later ones stay blank. Entries past the fourth are ignored.
            try {
                if (entries.length() > 0) {
                    JSONObject entry = (JSONObject) entries.get(0);
                    bindItem(context, llItem1, ivItem1, tvItem1, entry);
                }
                if (entries.length() > 1) {
                    JSONObject entry = (JSONObject) entries.get(1);
                    bindItem(context, llItem2, ivItem2, tvItem2, entry);
                }

                if (entries.length() > 2) {
                    JSONObject entry = (JSONObject) entries.get(2);
                    bindItem(context, llItem3, ivItem3, tvItem3, entry);
                }

                if (entries.length() > 3) {
                    JSONObject entry = (JSONObject) entries.get(3);
                    bindItem(context, llItem4, ivItem4, tvItem4, entry);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any null argument leaves the slot in its reset state, which is invisible and not clickable.
     */
    public final void bindItem(Context context, LinearLayout item, ImageView icon, TextView tvTitle, JSONObject json) {
        if (context == null || item == null || icon == null || tvTitle == null || json == null) {
            return;
        }
        item.setVisibility(View.VISIBLE);
        String click = JsonUtils.optString(json, "CLICK", "");
        String iconUrl = JsonUtils.optString(json, "ICON", "");
        String title = JsonUtils.optString(json, "GNAME", "");
        // With an empty "CLICK" value, the null listener from resetItem stays in place.
        if (!TextUtils.isEmpty(click)) {
            item.setClickable(true);
            item.setOnClickListener(new UrlClickListener(this, context, click));
        }
        // The corner radius is passed already converted to pixels (8dp). The placeholder is
        // velvovan_zwt.
        if (!TextUtils.isEmpty(iconUrl)) {
            // With an empty "ICON" value, the icon keeps the null drawable set by resetItem.
            ImageLoaderHelper.loadRoundedImage(context, icon, URLDecoder.decode(iconUrl), DensityUtils.dp2px(context, 8f), R.mipmap.velvovan_zwt);
        }
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(URLDecoder.decode(title));
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the row's four-slot spacing when fewer games are present.
     */
    public final void resetItem(LinearLayout item, ImageView icon, TextView tvTitle) {
        if (item == null || icon == null || tvTitle == null) {
            return;
        }
        item.setVisibility(View.INVISIBLE);
        item.setOnClickListener(null);
        item.setClickable(false);
        icon.setImageDrawable(null);
        tvTitle.setText("");
    }
}

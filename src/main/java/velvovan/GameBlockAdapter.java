/*
 * Binds each list item, a JSON block, into a card with an optional title bar and up to nine game
 * slots laid out in three rows. The convert method fills the title area through bindTitle, clears
 * all nine slots with hideItem, then fills one slot per entry of the item's "data" array with
 * bindItem. Names, titles, descriptions, button text and icon URLs are URL-decoded before display.
 * Each slot's click goes to a BlockUrlClickListener built from its CLICK value, and the title
 * button's click goes to a BlockActionClickListener built from the whole item.
 */
package velvovan;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.aiwan.littlegame.R;

import java.net.URLDecoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameBlockAdapter extends BaseListAdapter<JSONObject> {
    /**
     * Created once in the constructor and handed out only through getRateLimiter; this class never
     * calls it itself.
     */
    public RateLimiter rateLimiter;

    public GameBlockAdapter(Context context, int layoutId, List<JSONObject> list) {
        super(context, layoutId, list);
        this.rateLimiter = new RateLimiter();
    }

    public static RateLimiter getRateLimiter(GameBlockAdapter adapter) {
        return adapter.rateLimiter;
    }

    public static Context getContext(GameBlockAdapter adapter) {
        return adapter.context;
    }

    /**
     * Returns the same context field as getContext.
     */
    public static Context getItemContext(GameBlockAdapter adapter) {
        return adapter.context;
    }

    /**
     * The title area is bound first and independently, so a block with no "data" array still shows
     * its header.
     */
    @Override
    public void convert(BaseViewHolder holder, JSONObject item, int position) {
        LinearLayout llItemTitle = (LinearLayout) holder.findView(R.id.ll_item_title);
        TextView tvTitle = (TextView) holder.findView(R.id.tv_title);
        LinearLayout llBtn = (LinearLayout) holder.findView(R.id.ll_btn);
        TextView tvBtn = (TextView) holder.findView(R.id.tv_btn);
        TextView tvDes = (TextView) holder.findView(R.id.tv_des);
        bindTitle(llItemTitle, tvTitle, tvDes, llBtn, tvBtn, item);
        LinearLayout llHorItem1 = (LinearLayout) holder.findView(R.id.ll_hor_item1);
        LinearLayout llHorItem2 = (LinearLayout) holder.findView(R.id.ll_hor_item2);
        LinearLayout llHorItem3 = (LinearLayout) holder.findView(R.id.ll_hor_item3);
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
        LinearLayout llItem5 = (LinearLayout) holder.findView(R.id.ll_item5);
        ImageView ivItem5 = (ImageView) holder.findView(R.id.iv_item5);
        TextView tvItem5 = (TextView) holder.findView(R.id.tv_item5);
        LinearLayout llItem6 = (LinearLayout) holder.findView(R.id.ll_item6);
        ImageView ivItem6 = (ImageView) holder.findView(R.id.iv_item6);
        TextView tvItem6 = (TextView) holder.findView(R.id.tv_item6);
        LinearLayout llItem7 = (LinearLayout) holder.findView(R.id.ll_item7);
        ImageView ivItem7 = (ImageView) holder.findView(R.id.iv_item7);
        TextView tvItem7 = (TextView) holder.findView(R.id.tv_item7);
        LinearLayout llItem8 = (LinearLayout) holder.findView(R.id.ll_item8);
        ImageView ivItem8 = (ImageView) holder.findView(R.id.iv_item8);
        TextView tvItem8 = (TextView) holder.findView(R.id.tv_item8);
        LinearLayout llItem9 = (LinearLayout) holder.findView(R.id.ll_item9);
        ImageView ivItem9 = (ImageView) holder.findView(R.id.iv_item9);
        TextView tvItem9 = (TextView) holder.findView(R.id.tv_item9);
        // A missing or empty array leaves all three rows gone and skips the slot reset and binding
        // below.
        JSONArray games = JsonUtils.optJSONArray(item, "data");
        // All rows start gone and are shown by entry count: 1 to 3 entries show row one, 4 to 6
        // add row two, 7 or more add row three.
        llHorItem1.setVisibility(View.GONE);
        llHorItem2.setVisibility(View.GONE);
        llHorItem3.setVisibility(View.GONE);
        if (games != null && games.length() > 0) {
            llHorItem1.setVisibility(View.VISIBLE);
            if (games.length() > 3) {
                llHorItem2.setVisibility(View.VISIBLE);
            }
            if (games.length() > 6) {
                llHorItem3.setVisibility(View.VISIBLE);
            }
            // Every slot is reset before binding, so slots past the entry count end up invisible
            // and unclickable, whatever they showed before. INVISIBLE rather than GONE keeps their
            // space, so a partly filled row keeps the layout of a full one.
            hideItem(llItem1, ivItem1, tvItem1);
            hideItem(llItem2, ivItem2, tvItem2);
            hideItem(llItem3, ivItem3, tvItem3);
            hideItem(llItem4, ivItem4, tvItem4);
            hideItem(llItem5, ivItem5, tvItem5);
            hideItem(llItem6, ivItem6, tvItem6);
            hideItem(llItem7, ivItem7, tvItem7);
            hideItem(llItem8, ivItem8, tvItem8);
            hideItem(llItem9, ivItem9, tvItem9);
            // For example, five entries show rows one and two, bind slots one to five and leave
            // slot six blank. Entries past the ninth are never shown. If an entry is not a
            // JSONObject, the cast throws, the catch logs it, and that slot and all later ones
            // stay hidden.
            try {
                if (games.length() > 0) {
                    bindItem(llItem1, ivItem1, tvItem1, (JSONObject) games.get(0));
                }
                if (games.length() > 1) {
                    bindItem(llItem2, ivItem2, tvItem2, (JSONObject) games.get(1));
                }
                if (games.length() > 2) {
                    bindItem(llItem3, ivItem3, tvItem3, (JSONObject) games.get(2));
                }
                if (games.length() > 3) {
                    bindItem(llItem4, ivItem4, tvItem4, (JSONObject) games.get(3));
                }
                if (games.length() > 4) {
                    bindItem(llItem5, ivItem5, tvItem5, (JSONObject) games.get(4));
                }
                if (games.length() > 5) {
                    bindItem(llItem6, ivItem6, tvItem6, (JSONObject) games.get(5));
                }
                if (games.length() > 6) {
                    bindItem(llItem7, ivItem7, tvItem7, (JSONObject) games.get(6));
                }
                if (games.length() > 7) {
                    bindItem(llItem8, ivItem8, tvItem8, (JSONObject) games.get(7));
                }
                if (games.length() > 8) {
                    bindItem(llItem9, ivItem9, tvItem9, (JSONObject) games.get(8));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * If any argument is null, nothing changes and the slot keeps the hidden state hideItem gave
     * it. Missing CLICK, ICON or GNAME keys read as empty strings.
     */
    public final void bindItem(LinearLayout slot, ImageView icon, TextView tvName, JSONObject entry) {
        if (slot != null && icon != null && tvName != null && entry != null) {
            slot.setVisibility(View.VISIBLE);
            String click = JsonUtils.optString(entry, "CLICK", "");
            String iconUrl = JsonUtils.optString(entry, "ICON", "");
            String gameName = JsonUtils.optString(entry, "GNAME", "");
            // A slot without a CLICK value gets no listener, so it stays non-clickable after the
            // reset in convert.
            if (!TextUtils.isEmpty(click)) {
                slot.setClickable(true);
                slot.setOnClickListener(new BlockUrlClickListener(this, click));
            }
            if (!TextUtils.isEmpty(iconUrl)) {
                // The icon URL is URL-decoded before loading, with 8dp rounded corners and
                // velvovan_zwt as placeholder.
                ImageLoaderHelper.loadRoundedImage(this.context, icon, URLDecoder.decode(iconUrl), DensityUtils.dp2px(this.context, 8.0f), R.mipmap.velvovan_zwt);
            }
            // An empty name leaves the text that hideItem cleared to "".
            if (!TextUtils.isEmpty(gameName)) {
                tvName.setText(URLDecoder.decode(gameName));
            }
        }
    }

    /**
     * Clears the listener, icon and text as well as hiding the slot, so no earlier content or
     * click action can show through.
     */
    public final void hideItem(LinearLayout slot, ImageView icon, TextView tvName) {
        if (slot != null && icon != null && tvName != null) {
            slot.setVisibility(View.INVISIBLE);
            slot.setOnClickListener(null);
            slot.setClickable(false);
            icon.setImageDrawable(null);
            tvName.setText("");
        }
    }

    /**
     * If any argument is null, the title views are left as they were. If both btntext and
     * classname are empty, the whole title bar is gone and the description is not touched.
     */
    public final void bindTitle(LinearLayout llItemTitle, TextView tvTitle, TextView tvDes, LinearLayout llBtn, TextView tvBtn, JSONObject item) {
        if (llItemTitle != null && tvTitle != null && llBtn != null && tvBtn != null && item != null && tvDes != null) {
            String btnText = JsonUtils.optString(item, "btntext", "");
            String className = JsonUtils.optString(item, "classname", "");
            if (TextUtils.isEmpty(btnText) && TextUtils.isEmpty(className)) {
                llItemTitle.setVisibility(View.GONE);
                return;
            }
            llItemTitle.setVisibility(View.VISIBLE);
            // The title text can be hidden while the bar stays visible for the button alone.
            if (!TextUtils.isEmpty(className)) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(URLDecoder.decode(className));
            } else {
                tvTitle.setVisibility(View.GONE);
                tvTitle.setText("");
            }
            // The description is decoded and then parsed as HTML, so markup in it shows as styled
            // text rather than raw tags.
            String des = JsonUtils.optString(item, "des", "");
            if (!TextUtils.isEmpty(des)) {
                tvDes.setText(Html.fromHtml(URLDecoder.decode(des)));
            } else {
                tvDes.setText("");
            }
            // Without button text, the button is hidden and its listener removed, while the title
            // and description can still show.
            if (TextUtils.isEmpty(btnText)) {
                llBtn.setVisibility(View.GONE);
                llBtn.setClickable(false);
                llBtn.setOnClickListener(null);
                tvBtn.setText("");
                return;
            }
            llBtn.setVisibility(View.VISIBLE);
            llBtn.setClickable(true);
            // The listener receives the whole block item rather than a single field.
            llBtn.setOnClickListener(new BlockActionClickListener(this, item));
            tvBtn.setText(URLDecoder.decode(btnText));
        }
    }
}

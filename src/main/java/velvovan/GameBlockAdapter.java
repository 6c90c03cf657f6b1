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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows a title bar and up to nine game entries laid out as three rows of three. Entries past the
 * ninth are ignored.
 */
public class GameBlockAdapter extends BaseListAdapter<JSONObject> {
    public RateLimiter helper;

    public GameBlockAdapter(Context context, int layoutId, List<JSONObject> list) {
        super(context, layoutId, list);
        this.helper = new RateLimiter();
    }

    public static RateLimiter getHelper(GameBlockAdapter adapter) {
        return adapter.helper;
    }

    public static Context getContext(GameBlockAdapter adapter) {
        return adapter.context;
    }

    public static Context getItemContext(GameBlockAdapter adapter) {
        return adapter.context;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, JSONObject jSONObject, int i) {
        LinearLayout linearLayout = (LinearLayout) baseViewHolder.findView(R.id.ll_item_title);
        TextView textView = (TextView) baseViewHolder.findView(R.id.tv_title);
        LinearLayout linearLayout2 = (LinearLayout) baseViewHolder.findView(R.id.ll_btn);
        TextView textView2 = (TextView) baseViewHolder.findView(R.id.tv_btn);
        TextView textView3 = (TextView) baseViewHolder.findView(R.id.tv_des);
        bindTitle(linearLayout, textView, textView3, linearLayout2, textView2, jSONObject);
        LinearLayout linearLayout3 = (LinearLayout) baseViewHolder.findView(R.id.ll_hor_item1);
        LinearLayout linearLayout4 = (LinearLayout) baseViewHolder.findView(R.id.ll_hor_item2);
        LinearLayout linearLayout5 = (LinearLayout) baseViewHolder.findView(R.id.ll_hor_item3);
        LinearLayout linearLayout6 = (LinearLayout) baseViewHolder.findView(R.id.ll_item1);
        ImageView imageView = (ImageView) baseViewHolder.findView(R.id.iv_item1);
        TextView textView4 = (TextView) baseViewHolder.findView(R.id.tv_item1);
        LinearLayout linearLayout7 = (LinearLayout) baseViewHolder.findView(R.id.ll_item2);
        ImageView imageView2 = (ImageView) baseViewHolder.findView(R.id.iv_item2);
        TextView textView5 = (TextView) baseViewHolder.findView(R.id.tv_item2);
        LinearLayout linearLayout8 = (LinearLayout) baseViewHolder.findView(R.id.ll_item3);
        ImageView imageView3 = (ImageView) baseViewHolder.findView(R.id.iv_item3);
        TextView textView6 = (TextView) baseViewHolder.findView(R.id.tv_item3);
        LinearLayout linearLayout9 = (LinearLayout) baseViewHolder.findView(R.id.ll_item4);
        ImageView imageView4 = (ImageView) baseViewHolder.findView(R.id.iv_item4);
        TextView textView7 = (TextView) baseViewHolder.findView(R.id.tv_item4);
        LinearLayout linearLayout10 = (LinearLayout) baseViewHolder.findView(R.id.ll_item5);
        ImageView imageView5 = (ImageView) baseViewHolder.findView(R.id.iv_item5);
        TextView textView8 = (TextView) baseViewHolder.findView(R.id.tv_item5);
        LinearLayout linearLayout11 = (LinearLayout) baseViewHolder.findView(R.id.ll_item6);
        ImageView imageView6 = (ImageView) baseViewHolder.findView(R.id.iv_item6);
        TextView textView9 = (TextView) baseViewHolder.findView(R.id.tv_item6);
        LinearLayout linearLayout12 = (LinearLayout) baseViewHolder.findView(R.id.ll_item7);
        ImageView imageView7 = (ImageView) baseViewHolder.findView(R.id.iv_item7);
        TextView textView10 = (TextView) baseViewHolder.findView(R.id.tv_item7);
        LinearLayout linearLayout13 = (LinearLayout) baseViewHolder.findView(R.id.ll_item8);
        ImageView imageView8 = (ImageView) baseViewHolder.findView(R.id.iv_item8);
        TextView textView11 = (TextView) baseViewHolder.findView(R.id.tv_item8);
        LinearLayout linearLayout14 = (LinearLayout) baseViewHolder.findView(R.id.ll_item9);
        ImageView imageView9 = (ImageView) baseViewHolder.findView(R.id.iv_item9);
        TextView textView12 = (TextView) baseViewHolder.findView(R.id.tv_item9);
        JSONArray optJSONArray = JsonUtils.optJSONArray(jSONObject, "data");
        // 8 is GONE, 0 is VISIBLE, 4 is INVISIBLE. All rows start gone and are shown by entry
        // count: 1 to 3 entries show row one, 4 to 6 add row two, 7 or more add row three.
        linearLayout3.setVisibility(8);
        linearLayout4.setVisibility(8);
        linearLayout5.setVisibility(8);
        if (optJSONArray != null && optJSONArray.length() > 0) {
            linearLayout3.setVisibility(0);
            if (optJSONArray.length() > 3) {
                linearLayout4.setVisibility(0);
            }
            if (optJSONArray.length() > 6) {
                linearLayout5.setVisibility(0);
            }
            // Every slot is cleared first because bindItem only sets fields that are present. With
            // 5 entries, slot 6 stays blank but keeps its place in row two.
            hideItem(linearLayout6, imageView, textView4);
            hideItem(linearLayout7, imageView2, textView5);
            hideItem(linearLayout8, imageView3, textView6);
            hideItem(linearLayout9, imageView4, textView7);
            hideItem(linearLayout10, imageView5, textView8);
            hideItem(linearLayout11, imageView6, textView9);
            hideItem(linearLayout12, imageView7, textView10);
            hideItem(linearLayout13, imageView8, textView11);
            hideItem(linearLayout14, imageView9, textView12);
            // A non-object element or a failed get stops binding at that index; slots after it
            // stay hidden.
            try {
                if (optJSONArray.length() > 0) {
                    bindItem(linearLayout6, imageView, textView4, (JSONObject) optJSONArray.get(0));
                }
                if (optJSONArray.length() > 1) {
                    bindItem(linearLayout7, imageView2, textView5, (JSONObject) optJSONArray.get(1));
                }
                if (optJSONArray.length() > 2) {
                    bindItem(linearLayout8, imageView3, textView6, (JSONObject) optJSONArray.get(2));
                }
                if (optJSONArray.length() > 3) {
                    bindItem(linearLayout9, imageView4, textView7, (JSONObject) optJSONArray.get(3));
                }
                if (optJSONArray.length() > 4) {
                    bindItem(linearLayout10, imageView5, textView8, (JSONObject) optJSONArray.get(4));
                }
                if (optJSONArray.length() > 5) {
                    bindItem(linearLayout11, imageView6, textView9, (JSONObject) optJSONArray.get(5));
                }
                if (optJSONArray.length() > 6) {
                    bindItem(linearLayout12, imageView7, textView10, (JSONObject) optJSONArray.get(6));
                }
                if (optJSONArray.length() > 7) {
                    bindItem(linearLayout13, imageView8, textView11, (JSONObject) optJSONArray.get(7));
                }
                if (optJSONArray.length() > 8) {
                    bindItem(linearLayout14, imageView9, textView12, (JSONObject) optJSONArray.get(8));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each field is optional. An empty CLICK leaves the slot not clickable, an empty ICON leaves
     * no image, and an empty GNAME leaves the text hideItem cleared, so hideItem must run first.
     */
    public final void bindItem(LinearLayout linearLayout, ImageView imageView, TextView textView, JSONObject jSONObject) {
        if (linearLayout != null && imageView != null && textView != null && jSONObject != null) {
            linearLayout.setVisibility(0);
            String optString = JsonUtils.optString(jSONObject, "CLICK", "");
            String optString2 = JsonUtils.optString(jSONObject, "ICON", "");
            String optString3 = JsonUtils.optString(jSONObject, "GNAME", "");
            if (!TextUtils.isEmpty(optString)) {
                linearLayout.setClickable(true);
                linearLayout.setOnClickListener(new UrlClickListener2(this, optString));
            }
            if (!TextUtils.isEmpty(optString2)) {
                // The icon URL is URL-decoded before loading, with 8dp rounded corners and
                // velvovan_zwt as placeholder.
                ImageLoaderHelper.loadRoundedImage(this.context, imageView, URLDecoder.decode(optString2), DensityUtils.dp2px(this.context, 8.0f), R.mipmap.velvovan_zwt);
            }
            if (!TextUtils.isEmpty(optString3)) {
                textView.setText(URLDecoder.decode(optString3));
            }
        }
    }

    /**
     * INVISIBLE rather than GONE, so an empty slot still takes up room and the other slots in its
     * row don't shift.
     */
    public final void hideItem(LinearLayout linearLayout, ImageView imageView, TextView textView) {
        if (linearLayout != null && imageView != null && textView != null) {
            linearLayout.setVisibility(4);
            linearLayout.setOnClickListener(null);
            linearLayout.setClickable(false);
            imageView.setImageDrawable(null);
            textView.setText("");
        }
    }

    /**
     * The header is hidden only when both btntext and classname are empty. A des value alone does
     * not show it.
     */
    public final void bindTitle(LinearLayout linearLayout, TextView textView, TextView textView2, LinearLayout linearLayout2, TextView textView3, JSONObject jSONObject) {
        if (linearLayout != null && textView != null && linearLayout2 != null && textView3 != null && jSONObject != null && textView2 != null) {
            String optString = JsonUtils.optString(jSONObject, "btntext", "");
            String optString2 = JsonUtils.optString(jSONObject, "classname", "");
            if (TextUtils.isEmpty(optString) && TextUtils.isEmpty(optString2)) {
                linearLayout.setVisibility(8);
                return;
            }
            linearLayout.setVisibility(0);
            if (!TextUtils.isEmpty(optString2)) {
                textView.setVisibility(0);
                textView.setText(URLDecoder.decode(optString2));
            } else {
                textView.setVisibility(8);
                textView.setText("");
            }
            String optString3 = JsonUtils.optString(jSONObject, "des", "");
            if (!TextUtils.isEmpty(optString3)) {
                // des is URL-decoded and then rendered as HTML.
                textView2.setText(Html.fromHtml(URLDecoder.decode(optString3)));
            } else {
                textView2.setText("");
            }
            // With no button text the button is hidden and its listener dropped, so a recycled
            // view can't fire the previous item's action.
            if (TextUtils.isEmpty(optString)) {
                linearLayout2.setVisibility(8);
                linearLayout2.setClickable(false);
                linearLayout2.setOnClickListener(null);
                textView3.setText("");
                return;
            }
            linearLayout2.setVisibility(0);
            linearLayout2.setClickable(true);
            linearLayout2.setOnClickListener(new JsonClickListener2(this, jSONObject));
            textView3.setText(URLDecoder.decode(optString));
        }
    }
}

/*
 * Renders index-list cells of celltype 1 as a section header with an optional title, title icon
 * and action button. When both the title and the button text are empty, the row shrinks to a 28dp
 * spacer with everything hidden. Otherwise it is 58dp, and the title, icon and button are shown or
 * hidden one by one. setBackgroundColor tints the icon's GradientDrawable background, and the
 * "btnclick" object becomes the button's click handler.
 */
package velvovan;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.aiwan.littlegame.R;

import java.net.URLDecoder;

import org.json.JSONObject;

public class IndexTitleDelegate implements ItemViewDelegate<JSONObject> {
    public RateLimiter rateLimiter = new RateLimiter();
    /**
     * A value of 0, the field's default, means no tint: the icon keeps the background color from
     * its layout.
     */
    public int backgroundColor;

    public static RateLimiter getRateLimiter(IndexTitleDelegate delegate) {
        return delegate.rateLimiter;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_index_title;
    }

    @Override
    public boolean isForViewType(JSONObject item, int position) {
        int type = JsonUtils.optInt(item, "celltype", -1);
        return type == 1;
    }

    @Override
    public void convert(BaseViewHolder holder, final JSONObject item, int position) {
        Context context = holder.getContext();
        String title = JsonUtils.optString(item, "title", "");
        String btnTitle = JsonUtils.optString(item, "btntext", "");
        final JSONObject btnClickJson = JsonUtils.optJSONObject(item, "btnclick");

        View iconTitle = holder.findView(R.id.iv_title_icon);
        TextView tvTitle = (TextView) holder.findView(R.id.tv_title);
        LinearLayout btnContainer = (LinearLayout) holder.findView(R.id.ll_btn);
        TextView tvBtn = (TextView) holder.findView(R.id.tv_btn);

        LinearLayout llItem = (LinearLayout) holder.findView(R.id.ll_item);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llItem.getLayoutParams();

        // The height is written into the item's existing layout params; 28dp and 58dp are
        // converted to pixels for the screen density.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(btnTitle)) {
            layoutParams.height = DensityUtils.dp2px(context, 28f);
            tvTitle.setVisibility(View.GONE);
            iconTitle.setVisibility(View.GONE);
            btnContainer.setVisibility(View.GONE);
        } else {
            layoutParams.height = DensityUtils.dp2px(context, 58f);
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.VISIBLE);
                iconTitle.setVisibility(View.VISIBLE);
                // Only a GradientDrawable background can take the color; any other drawable is
                // left as is, and an exception is printed and logged.
                if (backgroundColor != 0) {
                    try {
                        Drawable iconTitleDrawable = iconTitle.getBackground();
                        if (iconTitleDrawable != null && iconTitleDrawable instanceof GradientDrawable) {
                            ((GradientDrawable) iconTitle.getBackground()).setColor(backgroundColor);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LittleGameLog.error("颜色设置异常  e: " + e.getMessage());
                    }
                }
                // Title and button text arrive URL-encoded and are decoded before display.
                tvTitle.setText(URLDecoder.decode(title));
            } else {
                tvTitle.setText("");
                tvTitle.setVisibility(View.GONE);
                iconTitle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(btnTitle)) {
                btnContainer.setVisibility(View.VISIBLE);
                tvBtn.setText(URLDecoder.decode(btnTitle));
            } else {
                btnContainer.setVisibility(View.GONE);
                tvBtn.setText("");
            }

            // The button container's listener follows "btnclick" alone, independent of whether the
            // button text is empty.
            if (btnClickJson != null) {
                btnContainer.setClickable(true);
                btnContainer.setOnClickListener(new JsonClickListener(this, context, btnClickJson));
            } else {
                btnContainer.setOnClickListener(null);
                btnContainer.setClickable(false);

            }
        }

    }
}

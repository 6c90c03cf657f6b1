/*
 * List adapter for the class indicator row. Each bound item gets a background that switches with
 * the view's selected state, tinted by the configured indicator colour when one exists, and shows
 * its URL-decoded classname. Items flagged selected mark their view selected and record their
 * position. A click on the row container goes to IndicatorItemClickListener, which can reach the
 * rate limiter and the registered listener through the static accessors.
 */
package velvovan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.aiwan.littlegame.R;
import com.lz.aiwan.littlegame.bean.GameCenterConfig;
import com.lz.aiwan.littlegame.utils.LzLittleGame;

import java.net.URLDecoder;
import java.util.List;

import org.json.JSONObject;

public class IndicatorAdapter extends BaseListAdapter<JSONObject> {

    /**
     * Set to the position of the most recently bound item flagged selected. Binding an unselected
     * item leaves it unchanged.
     */
    public int selectedPosition;
    /**
     * Stays null without a GameCenterConfig, and then the checked drawable keeps its resource
     * colour.
     */
    public String indicatorColor;
    public RateLimiter rateLimiter = new RateLimiter();

    public OnIndicatorClickListener indicatorClickListener;

    public IndicatorAdapter(Context context, int layoutId, List<JSONObject> items) {
        super(context, layoutId, items);

        GameCenterConfig gameCenterConfig = LzLittleGame.getInstance().getGameCenterConfig();
        if (gameCenterConfig != null) {
            indicatorColor = gameCenterConfig.getIndicatorColor();
        }

    }

    public static RateLimiter getRateLimiter(IndicatorAdapter adapter) {
        return adapter.rateLimiter;
    }

    public static OnIndicatorClickListener getOnItemClickListener(IndicatorAdapter adapter) {
        return adapter.indicatorClickListener;
    }

    public interface OnIndicatorClickListener {
        void onItemClick(BaseViewHolder holder, String className, int position);
    }

    @Override
    public void convert(final BaseViewHolder viewHolder, JSONObject item, final int position) {
        TextView indicatorView = viewHolder.findView(R.id.tv_indicator);

        StateListDrawable stateListDrawable = new StateListDrawable();
        GradientDrawable checkedDrawable = (GradientDrawable) context.getResources()
                .getDrawable(R.drawable.bg_search_indicaotr_text_select);
        // A colour string that Color.parseColor rejects is logged, and the checked drawable keeps
        // its resource colour instead of failing the bind.
        try {
            if(!TextUtils.isEmpty(indicatorColor)){
                checkedDrawable.setColor(Color.parseColor(indicatorColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LittleGameLog.error("设置颜色异常 color："+indicatorColor+"   e:"+e.getMessage());
        }
        Drawable uncheckedDrawable = context.getResources().getDrawable(R.drawable.bg_search_indicaotr_text_normal);
        // One state matches state_selected and the other its negation, so the setSelected calls
        // below are what switch the background.
        stateListDrawable.addState(new int[] { android.R.attr.state_selected },// 选中
                checkedDrawable);
        stateListDrawable.addState(new int[] { - android.R.attr.state_selected }, // 未选中
                uncheckedDrawable);
        indicatorView.setBackground(stateListDrawable);


        final String className = JsonUtils.optString(item, "classname", "");
        if(!TextUtils.isEmpty(className)){
            indicatorView.setText(URLDecoder.decode(className));
        }else{
            // The text is reset for an empty classname, so a recycled view does not keep another
            // item's label.
            indicatorView.setText("");
        }

        boolean selected = JsonUtils.optBoolean(item, "selected", false);
        if (selected) {
            indicatorView.setSelected(true);
            selectedPosition = position;
        } else {
            indicatorView.setSelected(false);
        }
        RelativeLayout rlIndicator = viewHolder.findView(R.id.rl_indicator);
        rlIndicator.setOnClickListener(new IndicatorItemClickListener(this, viewHolder, className,position));
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnItemClickListener(OnIndicatorClickListener listener) {
        this.indicatorClickListener = listener;
    }
}

/*
 * Builds the swipe menu for each row of the my-games list: one delete item on the right side.
 */
package velvovan;

import android.graphics.Color;
import android.view.ViewGroup;

import com.lz.aiwan.littlegame.R;
import com.lz.aiwan.littlegame.activity.MyGameActivity;

public class GameMenuCreator implements SwipeMenuCreator {
    public final MyGameActivity activity;

    public GameMenuCreator(MyGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateMenu(SwipeMenuState leftMenu, SwipeMenuState rightMenu, int position) {
        // 90dp is converted to pixels for the current screen density, so the item's height tracks
        // the row size on any device.
        int height = DensityUtils.dp2px(activity, 90f);

        SwipeMenuItem item = new SwipeMenuItem(activity);
        item.setBackgroundColor(Color.parseColor("#f2f2f2"));
        item.setIcon(R.mipmap.delete, 28);
        item.setHeight(height);
        item.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Only the right menu gets an item; the left menu and the position argument are not used.
        rightMenu.addItem(item);
    }
}

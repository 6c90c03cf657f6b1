package velvovan;

import com.lz.aiwan.littlegame.baserecycler.swiperdelrecycler.SwipeMenuLayout;

/**
 * A tap on a swipe-menu item: its row's menu, the side (1 left, -1 right) and the item's index.
 */
public class SwipeMenuAction {
    public final SwipeMenuLayout menuLayout;
    public final int direction;
    public final int position;

    public SwipeMenuAction(SwipeMenuLayout menuLayout, int direction, int position) {
        this.menuLayout = menuLayout;
        this.direction = direction;
        this.position = position;
    }

    public void closeMenu() {
        menuLayout.smoothCloseMenu();
    }

    public int getDirection() {
        return direction;
    }

    public int getPosition() {
        return position;
    }
}

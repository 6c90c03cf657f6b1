package velvovan;

import com.lz.aiwan.littlegame.baserecycler.swiperdelrecycler.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑菜单信息
 */
public class SwipeMenuState {

  /**
   * 对应SwipeMenuLayout
   */
  public SwipeMenuLayout swipeLayout;

  /**
   * Used as the menu view's LinearLayout orientation (0, HORIZONTAL, unless a caller sets it).
   */
  public int orientation;

  /**
   * 侧滑菜单项集合
   */
    public List<SwipeMenuItem> items;

    /**
     * Orientation starts at 0 and has no setter, so callers assign the public field. The list starts
     * with capacity 2.
     */
    public SwipeMenuState(SwipeMenuLayout swipeMenuLayout) {
        this.swipeLayout = swipeMenuLayout;
        this.orientation = 0;
        this.items = new ArrayList(2);
    }

    public void addItem(SwipeMenuItem item) {
        this.items.add(item);

    }

    public int getOrientation() {
        return this.orientation;
    }

    public boolean hasItems() {
        return !this.items.isEmpty();
    }

    /**
     * Returns the live list, so changes made by the caller show up in this state.
     */
    public List<SwipeMenuItem> getItems() {
        return this.items;
    }
}

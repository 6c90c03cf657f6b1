package velvovan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;

/**
 * Base for one side's menu of a swipe row, whose horizontal scroll depends on its direction (1 for
 * the left menu, -1 for the right) and its view width.
 */
public abstract class SwipeMenuSide {
    public int direction;
    public View menuView;
    public ScrollState scrollState;

    public SwipeMenuSide(int direction, View view) {
        this.direction = direction;
        this.menuView = view;
        this.scrollState = new ScrollState();
    }

    public boolean hasChildViews() {
        View view = this.menuView;
        return (view instanceof ViewGroup) && ((ViewGroup) view).getChildCount() > 0;
    }

    public int getDirection() {
        return this.direction;
    }

    public View getView() {
        return this.menuView;
    }

    public int getMenuWidth() {
        return this.menuView.getWidth();
    }

    /**
     * True only when horOffset is 0 and both the width and the direction are nonzero. Example:
     * width 300 in direction 1 gives a range of -300, so an offset of 0 is allowed.
     */
    public boolean isOffsetAllowed(int horOffset) {
        int currentScrollRange = -getView().getWidth() * getDirection();
        return horOffset == 0 && currentScrollRange != 0;
    }

    public abstract ScrollState computeScrollState(int offset, int targetOffset);

    public abstract void startCloseScroll(OverScroller scroller, int scrollX, int duration);

    public abstract boolean isTouchOnContent(int layoutWidth, float touchX);

    public abstract void startOpenScroll(OverScroller scroller, int scrollX, int duration);

    public static final class ScrollState {
        public int offset;
        public int targetOffset;
        public boolean finished;
    }
}

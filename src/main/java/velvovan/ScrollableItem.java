package velvovan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;

/**
 * Base for a paged item whose horizontal scroll depends on its position and view width.
 */
public abstract class ScrollableItem {
    public int position;
    public View itemView;
    public ScrollState scrollState;

    public ScrollableItem(int position, View view) {
        this.position = position;
        this.itemView = view;
        this.scrollState = new ScrollState();
    }

    public boolean hasChildViews() {
        View view = this.itemView;
        return (view instanceof ViewGroup) && ((ViewGroup) view).getChildCount() > 0;
    }

    public int getPosition() {
        return this.position;
    }

    public View getView() {
        return this.itemView;
    }

    public int getWidth2() {
        return this.itemView.getWidth();
    }

    /**
     * True only when horOffset is 0 and both the width and the position are nonzero. Example:
     * width 300 at position 2 gives a range of -600, so an offset of 0 is allowed.
     */
    public boolean isOffsetAllowed(int horOffset) {
        int currentScrollRange = -getView().getWidth() * getPosition();
        return horOffset == 0 && currentScrollRange != 0;
    }

    public abstract ScrollState computeScrollState(int dx, int dy);

    public abstract void onFling(OverScroller scroller, int velocityX, int velocityY);

    public abstract boolean handleDrag(int position, float dx);

    public abstract void onScroll(OverScroller scroller, int dx, int dx2);

    public static final class ScrollState {
        public int offset;
        public int targetOffset;
        public boolean finished;
    }
}

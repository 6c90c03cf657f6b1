package velvovan;

import android.view.View;
import android.widget.OverScroller;

/**
 * The left menu of a swipe row.
 */
public class LeftSwipeMenu extends SwipeMenuSide {

    public LeftSwipeMenu(View itemView) {
        super(1, itemView);
    }

    @Override
    public void startCloseScroll(OverScroller scroller, int scrollX, int duration) {
        // Scrolls from -|scrollX| back to 0 over `duration` ms, so the sign of scrollX is ignored.
        scroller.startScroll(-Math.abs(scrollX), 0, Math.abs(scrollX), 0, duration);
    }

    /**
     * An edge of 0 never counts, so position 0 or a zero-width view never reports the menu open.
     */
    public boolean isMenuOpen(int offset) {
        int edge = -getView().getWidth() * getDirection();
        return offset <= edge && edge != 0;
    }

    /**
     * Unlike isMenuOpen this comparison is strict and has no zero-edge exception.
     */
    public boolean isFarBeyondEdge(int offset) {
        return offset < -getView().getWidth() * getDirection();
    }

    @Override
    public ScrollState computeScrollState(int offset, int targetOffset) {
        scrollState.offset = offset;
        scrollState.targetOffset = targetOffset;
        scrollState.finished = false;
        // finished is decided from the raw offset, before clamping, so a positive offset clamped
        // to 0 stays unfinished.
        if (scrollState.offset == 0) {
            scrollState.finished = true;
        }
        // 偏移限制在 [-宽度, 0] 之间
        if (scrollState.offset >= 0) {
            scrollState.offset = 0;
        }
        if (scrollState.offset <= -getView().getWidth()) {
            scrollState.offset = -getView().getWidth();
        }
        return scrollState;
    }

    @Override
    public void startOpenScroll(OverScroller scroller, int scrollX, int duration) {
        // Scrolls from |scrollX| up to the view width, so the distance shrinks as |scrollX| grows.
        scroller.startScroll(Math.abs(scrollX), 0, getView().getWidth() - Math.abs(scrollX), 0, duration);
    }

    @Override
    public boolean isTouchOnContent(int layoutWidth, float touchX) {
        return touchX > getView().getWidth();
    }
}

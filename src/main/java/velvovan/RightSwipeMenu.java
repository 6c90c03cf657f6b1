package velvovan;

import android.view.View;
import android.widget.OverScroller;

public class RightSwipeMenu extends SwipeMenuSide {

    public RightSwipeMenu(View view) {
        super(-1, view);
    }

    @Override
    public void startCloseScroll(OverScroller scroller, int scrollX, int duration) {
        // Starts at minus the distance and moves right by the same amount, ending at 0. A scrollX
        // of 300 scrolls from -300 to 0.
        scroller.startScroll(-Math.abs(scrollX), 0, Math.abs(scrollX), 0, duration);
    }

    public boolean isMenuOpen(int scrollX) {
        // The edge is minus the width times the direction, here -1: width 1080 gives 1080. An edge
        // of 0 never counts as open.
        final int edge = -getView().getWidth() * getDirection();
        return scrollX >= edge && edge != 0;
    }

    public boolean isAtEnd(int scrollX) {
        final int edge = -getView().getWidth() * getDirection();
        return scrollX > edge;
    }


    @Override
    public ScrollState computeScrollState(int offset, int targetOffset) {
        scrollState.offset = offset;
        scrollState.targetOffset = targetOffset;
        scrollState.finished = false;
        // finished is set only when the raw offset is exactly 0. The offset is then clamped to
        // 0..width.
        if (scrollState.offset == 0) {
            scrollState.finished = true;
        }
        if (scrollState.offset < 0) {
            scrollState.offset = 0;
        }

        if (scrollState.offset > getView().getWidth()) {
            scrollState.offset = getView().getWidth();
        }

        return scrollState;
    }

    @Override
    public void startOpenScroll(OverScroller scroller, int scrollX, int duration) {
        // Scrolls from |scrollX| up to the view width over duration ms.
        scroller.startScroll(Math.abs(scrollX), 0, getView().getWidth() - Math.abs(scrollX), 0, duration);
    }

    @Override
    public boolean isTouchOnContent(int layoutWidth, float touchX) {
        return touchX < layoutWidth - getView().getWidth();
    }
}

package velvovan;

import android.view.View;
import android.widget.OverScroller;

public class HorizontalPageScroller extends ScrollableItem {

    public HorizontalPageScroller(View view) {
        super(-1, view);
    }

    @Override
    public void onFling(OverScroller scroller, int offset, int duration) {
        // Starts at minus the distance and moves right by the same amount, ending at 0. Offset 300
        // scrolls from -300 to 0.
        scroller.startScroll(-Math.abs(offset), 0, Math.abs(offset), 0, duration);
    }

    public boolean isAtStart(int currentTop) {
        // The page boundary is minus the width times the position: width 1080 at position 2 gives
        // -2160. Position 0 never counts as at start.
        final int currentOffset = -getView().getWidth() * getPosition();
        return currentTop >= currentOffset && currentOffset != 0;
    }

    public boolean isAtEnd(int currentTop) {
        final int currentOffset = -getView().getWidth() * getPosition();
        return currentTop > currentOffset;
    }


    @Override
    public ScrollableItem.ScrollState computeScrollState(int currentTop, int targetTop) {
        scrollState.offset = currentTop;
        scrollState.targetOffset = targetTop;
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
    public void onScroll(OverScroller scroller, int fromTop, int toTop) {
        // Scrolls from |fromTop| up to the view width, and toTop is used as the duration.
        scroller.startScroll(Math.abs(fromTop), 0, getView().getWidth() - Math.abs(fromTop), 0, toTop);
    }

    @Override
    public boolean handleDrag(int dx, float x) {
        return x < dx - getView().getWidth();
    }
}

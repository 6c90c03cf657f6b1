/*
 * A single float offset, in pixels from page 0, holds the whole scroll state. scrollBy and
 * scrollToPosition change it, clamp bounds it, and fill rebuilds the views from it. fill lays out
 * at most two pages: the one that starts at or before the offset and the one after it. It then
 * recycles any scrapped view it did not reuse. Page indices are wrapped with a non-negative
 * modulo, so while looping page -1 maps to the last item.
 */
package velvovan;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Lays out one page per item, each as large as the RecyclerView, and scrolls through them. With
 * the infinite loop on, the pages repeat on both sides.
 */
public class PageLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Scroll distance in px from page 0; unbounded while looping.
     */
    public float offset;
    /**
     * 0 horizontal, 1 vertical.
     */
    public int orientation;
    /**
     * When true the offset bounds become plus or minus Float.MAX_VALUE and fill wraps page
     * indices.
     */
    public boolean infiniteLoop;
    public OnPageSelectedListener onPageSelectedListener;

    public PageLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public boolean isInfiniteLoop() {
        return infiniteLoop;
    }

    public void setInfiniteLoop(boolean infiniteLoop) {
        this.infiniteLoop = infiniteLoop;
        // The new layout runs onLayoutChildren, which re-clamps the offset. Turning the loop off
        // therefore pulls an out-of-range offset back between 0 and the last page.
        requestLayout();
    }

    public boolean isReversed() {
        return false;
    }

    public int getLayoutOrientation() {
        return orientation;
    }

    public int getPageSize() {
        return orientation == RecyclerView.VERTICAL ? getHeight() : getWidth();
    }

    public float getMinOffset() {
        return infiniteLoop ? -Float.MAX_VALUE : 0;
    }

    public float getMaxOffset() {
        // Without looping the last page starts at (count - 1) * size. For example, 4 items of 1080
        // px give 3240. An empty adapter gives 0.
        return infiniteLoop ? Float.MAX_VALUE : Math.max(0, getItemCount() - 1) * getPageSize();
    }

    /**
     * The nearest page, not wrapped to the item count.
     */
    public int getPagePosition() {
        int size = getPageSize();
        // With offset 1700 and size 1080 the ratio is 1.57, which rounds to page 2. A zero size
        // before layout returns 0 and is never used as a divisor.
        return size <= 0 ? 0 : Math.round(offset / size);
    }

    /**
     * The item index of the nearest page.
     */
    public int getCurrentPosition() {
        int count = getItemCount();
        if (count == 0) {
            return 0;
        }
        // The double modulo keeps negative pages in range: page -1 with 4 items gives ((-1 % 4) +
        // 4) % 4 = 3.
        return ((getPagePosition() % count) + count) % count;
    }

    /**
     * Distance in px that brings the nearest page to the start.
     */
    public int getOffsetToCenter() {
        // At offset 1700 and size 1080 the nearest page is 2, so this gives 2160 - 1700 = 460.
        return Math.round(getPagePosition() * getPageSize() - offset);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == RecyclerView.HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == RecyclerView.VERTICAL;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        // Re-clamping covers an item count that has shrunk or a loop that was just turned off.
        offset = clamp(offset);
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    @Override
    public void scrollToPosition(int position) {
        // This jumps without animation. The position is not reduced by the item count.
        offset = clamp((float) position * getPageSize());
        requestLayout();
    }

    /**
     * Scrolls by whole pages from the current one; while looping, a position past the last item
     * goes on forward instead of back.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Example with 4 items, offset 1700 and size 1080 (current item 2): position 3 gives 1 *
        // 1080 + 460 = 1540, which ends at offset 3240.
        int distance = (position - getCurrentPosition()) * getPageSize() + getOffsetToCenter();
        if (orientation == RecyclerView.VERTICAL) {
            recyclerView.smoothScrollBy(0, distance);
        } else {
            recyclerView.smoothScrollBy(distance, 0);
        }
    }

    public final int scrollBy(int delta, RecyclerView.Recycler recycler) {
        // Before the first layout there are no children, so nothing moves and 0 is reported as
        // consumed.
        if (getChildCount() == 0 || delta == 0) {
            return 0;
        }
        float target = clamp(offset + delta);
        // At a bound the clamp makes consumed smaller than delta, so RecyclerView sees the rest as
        // unconsumed.
        int consumed = Math.round(target - offset);
        offset = target;
        fill(recycler);
        return consumed;
    }

    public final float clamp(float value) {
        return Math.max(getMinOffset(), Math.min(getMaxOffset(), value));
    }

    public final void fill(RecyclerView.Recycler recycler) {
        // All views are scrapped first so that getViewForPosition can hand them back for the same
        // positions.
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        int size = getPageSize();
        if (size > 0) {
            // floor, not truncation, picks the page on the left for negative offsets: offset -500
            // gives page -1.
            int first = (int) Math.floor(offset / size);
            for (int page = first; page <= first + 1; page++) {
                if (!infiniteLoop && (page < 0 || page >= count)) {
                    continue;
                }
                View child = recycler.getViewForPosition(((page % count) + count) % count);
                addView(child);
                measureChildWithMargins(child, 0, 0);
                // This is the page's edge relative to the view. Page 1 at offset 1700 starts at
                // 1080 - 1700 = -620.
                int start = Math.round(page * size - offset);
                if (orientation == RecyclerView.VERTICAL) {
                    layoutDecoratedWithMargins(child, 0, start, getWidth(), start + size);
                } else {
                    layoutDecoratedWithMargins(child, start, 0, start + size, getHeight());
                }
                // With one item both pages map to item 0, so only one view is added.
                if (count == 1) {
                    break;
                }
            }
        }
        List<RecyclerView.ViewHolder> scrap = recycler.getScrapList();
        // The loop runs from the end because recycleView takes each view out of the scrap list.
        for (int i = scrap.size() - 1; i >= 0; i--) {
            recycler.recycleView(scrap.get(i).itemView);
        }
    }
}

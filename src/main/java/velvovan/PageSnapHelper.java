/*
 * Snaps a RecyclerView driven by a PageLayoutManager to whole pages. attachRecyclerView installs
 * this as the fling listener alongside a scroll listener, builds a decelerating Scroller and snaps
 * straight away to the nearest page. onFling turns the scroller's projected distance into a page
 * count and smooth-scrolls to the resulting position. The snapping flag is read and set through
 * the static accessors.
 */
package velvovan;

import android.support.v7.widget.RecyclerView;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

public class PageSnapHelper extends RecyclerView.OnFlingListener {
	public boolean snapping = false;
	public final RecyclerView.OnScrollListener scrollListener = new PageScrollListener(this);
	public Scroller scroller;
	public RecyclerView recyclerView;

	public static boolean isSnapping(PageSnapHelper pageSnapHelper) {
		return pageSnapHelper.snapping;
	}

	/**
	 * Requires recyclerView to be set; throws rather than replace a fling listener that is already
	 * installed.
	 */
	public void attachListeners() throws IllegalStateException {
		if (recyclerView.getOnFlingListener() != null) {
			throw new IllegalStateException("An instance of OnFlingListener already set.");
		}
		recyclerView.addOnScrollListener(scrollListener);
		recyclerView.setOnFlingListener(this);
	}

	@Override
	public boolean onFling(int velocityX, int velocityY) {
		int targetPos;
		int minFlingVelocity;
		PageLayoutManager layoutManager = (PageLayoutManager) recyclerView.getLayoutManager();
		if (layoutManager == null)
			return false;
		RecyclerView.Adapter adapter = recyclerView.getAdapter();
		if (adapter == null)
			return false;
		// Without looping, a fling at either end of the content is not handled
		if (layoutManager.isInfiniteLoop() || layoutManager.offset != layoutManager.getMinOffset() && layoutManager.offset != layoutManager.getMaxOffset()) {
			minFlingVelocity = recyclerView.getMinFlingVelocity();
			// The fling starts at the origin with unbounded limits, so getFinalX or getFinalY is
			// the raw projected distance in pixels.
			this.scroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
			// A vertical manager scrolls on the y axis, as snapToPage shows.
			if (layoutManager.orientation == RecyclerView.VERTICAL && Math.abs(velocityY) > minFlingVelocity) {
				targetPos = layoutManager.getCurrentPosition();
				// The scroller's fling distance, in whole pages, moves the target on.
				int pages = this.scroller.getFinalY() / layoutManager.getPageSize();
				// A final Y of 2500 with 1000-pixel pages gives 2 pages, so position 4 goes to 6,
				// or to 2 when reversed.
				if (layoutManager.isReversed()) {
					targetPos -= pages;
				} else {
					targetPos += pages;
				}
				recyclerView.smoothScrollToPosition(targetPos);
				return true;
			} else if (layoutManager.orientation == RecyclerView.HORIZONTAL && Math.abs(velocityX) > minFlingVelocity) {
				targetPos = layoutManager.getCurrentPosition();
				// The scroller's fling distance, in whole pages, moves the target on.
				int pages = this.scroller.getFinalX() / layoutManager.getPageSize();
				if (layoutManager.isReversed()) {
					targetPos -= pages;
				} else {
					targetPos += pages;
				}
				recyclerView.smoothScrollToPosition(targetPos);
				return true;
			} else {
				// A fling too slow on the layout's axis is still reported as handled, so
				// RecyclerView does not start its own fling.
				return true;
			}
		}
		// At an end of non-looping content, returning false leaves the fling to RecyclerView.
		return false;
	}

	public static boolean setSnapping(PageSnapHelper pageSnapHelper, boolean snapping) {
		pageSnapHelper.snapping = snapping;
		return snapping;
	}

	public void attachRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
		// Attaching the same view again does nothing; a different view first has the listeners
		// removed from the old one.
		if (this.recyclerView == recyclerView) {
			return;
		}
		if (this.recyclerView != null) {
			detachRecyclerView();
		}
		this.recyclerView = recyclerView;
		if (this.recyclerView != null) {
			RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
			// Without a PageLayoutManager the view is stored, but no listeners, scroller or snap
			// are set up.
			if (!(layoutManager instanceof PageLayoutManager)) {
				return;
			}
			attachListeners();
			this.scroller = new Scroller(this.recyclerView.getContext(), new DecelerateInterpolator());
			PageLayoutManager pageLayoutManager = (PageLayoutManager) layoutManager;
			snapToPage(pageLayoutManager, pageLayoutManager.onPageSelectedListener);
		}
	}

	public void snapToPage(PageLayoutManager layoutManager, PageLayoutManager.OnPageSelectedListener onPageSelectedListener) {
		int distance = layoutManager.getOffsetToCenter();
		if (distance != 0) {
			if (layoutManager.getLayoutOrientation() == RecyclerView.VERTICAL) {
				this.recyclerView.smoothScrollBy(0, distance);
			} else {
				this.recyclerView.smoothScrollBy(distance, 0);
			}
		} else {
			// A zero distance starts no scroll, so the snapping flag is cleared here directly.
			this.snapping = false;
		}
		// The listener gets the current position even while the snap scroll is still running.
		if (onPageSelectedListener != null) {
			onPageSelectedListener.onPageSelected(layoutManager.getCurrentPosition());
		}
	}

	/**
	 * Assumes recyclerView is non-null; attachRecyclerView calls this only when one is set.
	 */
	public void detachRecyclerView() {
		this.recyclerView.removeOnScrollListener(this.scrollListener);
		this.recyclerView.setOnFlingListener(null);
	}
}

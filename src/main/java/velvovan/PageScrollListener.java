package velvovan;

import android.support.v7.widget.RecyclerView;

public class PageScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Set by any non-zero scroll delta and cleared when the scroll settles, so going idle without
     * movement never snaps.
     */
    public boolean scrolled = false;

    public final PageSnapHelper owner;

    public PageScrollListener(PageSnapHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Assumes a PageLayoutManager; any other manager throws ClassCastException here.
        PageLayoutManager pageLayoutManager = (PageLayoutManager) recyclerView.getLayoutManager();
        PageLayoutManager.OnPageSelectedListener listener = pageLayoutManager.onPageSelectedListener;
        if (listener != null)
            listener.onPageScrollStateChanged(newState);
        // The snapping flag alternates. The first idle after movement snaps and sets it; the idle
        // after the snap's own scroll clears it instead of snapping again.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
            scrolled = false;
            if (!PageSnapHelper.isSnapping(owner)) {
                PageSnapHelper.setSnapping(owner, true);
                owner.snapToPage(pageLayoutManager, listener);
            } else {
                PageSnapHelper.setSnapping(owner, false);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dx != 0 || dy != 0) {
            scrolled = true;
        }
    }
}

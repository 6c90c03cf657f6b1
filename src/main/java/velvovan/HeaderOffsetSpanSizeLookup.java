/*
 * Span-size lookup for a grid inside SwipeRecyclerView: header and footer rows take the full span
 * count. Other positions are shifted back by the header count before the wrapped lookup is asked,
 * so it sees positions without headers.
 */
package velvovan;

import android.support.v7.widget.GridLayoutManager;

import com.lz.aiwan.littlegame.baserecycler.swiperdelrecycler.SwipeRecyclerView;

public class HeaderOffsetSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
	public final GridLayoutManager.SpanSizeLookup delegateLookup;
	public final SwipeRecyclerView swipeView;
	public final GridLayoutManager layoutManager;

	public HeaderOffsetSpanSizeLookup(SwipeRecyclerView swipeView, GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup spanSizeLookup) {
		super();
		this.swipeView = swipeView;
		this.layoutManager = layoutManager;
		this.delegateLookup = spanSizeLookup;
	}

	@Override
	public int getSpanSize(int position) {
		if (SwipeRecyclerView.getAdapterWrapper(swipeView).isHeaderPosition(position) || SwipeRecyclerView.getAdapterWrapper(swipeView).isFooterPosition(position)) {
			return layoutManager.getSpanCount();
		} else if (this.delegateLookup != null) {
			// With 2 headers, position 5 asks the delegate about item 3.
			return this.delegateLookup.getSpanSize(position - swipeView.getHeaderCount());
		} else {
			return 1;
		}
	}
}

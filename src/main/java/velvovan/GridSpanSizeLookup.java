package velvovan;

import android.support.v7.widget.GridLayoutManager;

/**
 * Gives footer rows the full width of a grid and leaves other rows to the wrapped lookup.
 */
public class GridSpanSizeLookup implements RecyclerViewUtils.SpanSizeProvider {
    public final LoadMoreAdapter helper;

    public GridSpanSizeLookup(LoadMoreAdapter helper) {
        this.helper = helper;
    }

    @Override // velvovan.RecyclerViewUtils.SpanSizeProvider
    public int getSpanSize(GridLayoutManager manager, GridLayoutManager.SpanSizeLookup originProvider, int position) {
        // Footer rows take the whole row
        if (LoadMoreAdapter.isFooterAt(this.helper, position)) {
            // A span equal to the span count makes the footer fill its row on its own.
            return manager.getSpanCount();
        }
        if (originProvider != null) {
            return originProvider.getSpanSize(position);
        }
        // With no wrapped lookup, each item takes one column.
        return 1;
    }
}

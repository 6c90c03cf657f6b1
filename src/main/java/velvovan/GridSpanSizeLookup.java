/*
 * Gives span sizes for a grid whose adapter adds load-more footers. Footer positions fill the
 * whole row. Other positions use the previous lookup, or a span of 1 when there is none.
 */
package velvovan;

import android.support.v7.widget.GridLayoutManager;

public class GridSpanSizeLookup implements RecyclerViewUtils.SpanSizeProvider {
    public final LoadMoreAdapter adapter;

    public GridSpanSizeLookup(LoadMoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
        // Footer rows take the whole row
        if (LoadMoreAdapter.isFooterAt(this.adapter, position)) {
            return layoutManager.getSpanCount();
        }
        if (oldLookup != null) {
            return oldLookup.getSpanSize(position);
        }
        return 1;
    }
}

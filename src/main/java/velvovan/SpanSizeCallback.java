/*
 * Span provider that makes the headers and footers of a SimpleHeaderFooterAdapter fill a grid row.
 * It finds them by looking up the position's view type in the adapter's header and footer maps.
 */
package velvovan;

import android.support.v7.widget.GridLayoutManager;

/**
 * 表头和表尾各占满一行
 */
public class SpanSizeCallback implements RecyclerViewUtils.SpanSizeProvider {

    public final SimpleHeaderFooterAdapter owner;

    public SpanSizeCallback(SimpleHeaderFooterAdapter owner) {
        this.owner = owner;
    }

    @Override
    public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
        int type = owner.getItemViewType(position);
        if (SimpleHeaderFooterAdapter.getHeaders(owner).get(type) != null) {
            return layoutManager.getSpanCount();

        } else if (SimpleHeaderFooterAdapter.getFooters(owner).get(type) != null) {
            return layoutManager.getSpanCount();
        } else if (oldLookup != null) {
            return oldLookup.getSpanSize(position);
        } else return 1;
    }
}

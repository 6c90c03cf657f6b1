/*
 * Span lookup for a grid. Header and footer positions get the whole span count, and other
 * positions defer to the lookup it replaced, or get 1 when there was none.
 */
package velvovan;

import android.support.v7.widget.GridLayoutManager;

/**
 * 对header，footer同时占满一行
 */
public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final HeaderFooterAdapter adapter;
    public final GridLayoutManager layoutManager;
    public final GridLayoutManager.SpanSizeLookup spanSizeLookup;

    public HeaderSpanSizeLookup(HeaderFooterAdapter adapter, GridLayoutManager layoutManager,
                                GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
        this.spanSizeLookup = spanSizeLookup;
    }

    @Override
    public int getSpanSize(int position) {
        if (adapter.isHeaderOrFooterPosition(position)) {
            return layoutManager.getSpanCount();
        }

        // The earlier lookup receives the full adapter position, headers included, so with 2
        // headers the first item is asked as position 2.
        return (spanSizeLookup != null) ? spanSizeLookup.getSpanSize(position) : 1;
    }
}

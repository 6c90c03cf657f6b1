/*
 * Installed as a GridLayoutManager's span lookup, it forwards each getSpanSize call to a provider
 * together with the manager and the lookup in place before it, and the provider alone decides the
 * span.
 */
package velvovan;

import android.support.v7.widget.GridLayoutManager;

/**
 * Span lookup that asks a provider, handing it the lookup it replaced.
 */
public class SpanSizeLookupWrapper extends GridLayoutManager.SpanSizeLookup {
    public final RecyclerViewUtils.SpanSizeProvider provider;
    public final GridLayoutManager layoutManager;
    public final GridLayoutManager.SpanSizeLookup oldLookup;

    public SpanSizeLookupWrapper(RecyclerViewUtils.SpanSizeProvider provider, GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup) {
        this.provider = provider;
        this.layoutManager = layoutManager;
        this.oldLookup = oldLookup;
    }

    @Override
    public int getSpanSize(int position) {
        // The provider's answer is returned unchanged, so it must lie between 1 and the manager's
        // span count for the grid to lay out.
        return provider.getSpanSize(layoutManager, oldLookup, position);
    }
}

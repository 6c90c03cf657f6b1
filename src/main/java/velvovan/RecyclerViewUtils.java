/*
 * Recycler view layout helpers. attachSpanSizeLookup lets a provider choose each position's span
 * on a grid layout, with the grid's earlier lookup kept for it to fall back on. setFullSpan makes
 * a staggered-grid item span every column.
 */
package velvovan;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

public class RecyclerViewUtils {
    public static void attachSpanSizeLookup(
        RecyclerView.Adapter adapter,
        RecyclerView recyclerView,
        final SpanSizeProvider provider
    ) {
        // The adapter's attach hook runs first, before the lookup is replaced.
        adapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Layout managers other than GridLayoutManager are left as they are.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup oldLookup = gridLayoutManager.getSpanSizeLookup();
            // The wrapper holds the previous lookup, so the provider can defer to it for positions
            // it does not handle.
            gridLayoutManager.setSpanSizeLookup(new SpanSizeLookupWrapper(provider, gridLayoutManager, oldLookup));
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    public static void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Items without staggered-grid layout params are left unchanged.
        if (layoutParams == null || !(layoutParams instanceof StaggeredGridLayoutManager.LayoutParams)) {
            return;
        }
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
        lp.setFullSpan(true);
    }

    /**
     * Returns the span for a position, given the grid and the lookup it had before.
     */
    public interface SpanSizeProvider {
        int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position);
    }
}

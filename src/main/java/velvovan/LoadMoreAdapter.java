/*
 * Adds one footer row after an inner adapter's items while a load-more view is set. Every other
 * position, view type, holder creation and bind goes straight to the inner adapter. Binding the
 * footer row calls onLoadMore. onAttachedToRecyclerView and onViewAttachedToWindow pass the footer
 * to RecyclerViewUtils for span handling.
 */
package velvovan;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps an adapter with a load-more row after its items. Binding that row asks the listener for
 * the next page; the listener's owner decides whether a page is due.
 */
public class LoadMoreAdapter<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Inner adapters must not use this value as a view type, because onCreateViewHolder would then
     * build a footer holder for it.
     */
    public static final int TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;

    public T innerAdapter;
    public View loadMoreView;
    public OnLoadMoreListener loadMoreListener;

    public LoadMoreAdapter(T innerAdapter) {
        this.innerAdapter = innerAdapter;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public static boolean isFooterAt(LoadMoreAdapter adapter, int position) {
        // Any position at or past the inner count is the footer. With 5 inner items, position 5 is
        // the footer. Without a load-more view no position is.
        return adapter.loadMoreView != null && position >= adapter.innerAdapter.getItemCount();
    }

    /**
     * Sets the load-more row, shown after the last item.
     */
    public void setLoadMoreView(View view) {
        this.loadMoreView = view;
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    @Override
    public int getItemCount() {
        // 5 inner items give 6 rows while a load-more view is set, and 5 without one.
        return innerAdapter.getItemCount() + (loadMoreView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterAt(this, position)) {
            return TYPE_LOAD_MORE;
        }
        return innerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            return BaseViewHolder.create(parent.getContext(), loadMoreView);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isFooterAt(this, position)) {
            // This runs on every bind of the footer, rebinds included, so repeated calls reach the
            // listener.
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
            // The footer view is shown as it is, and the inner adapter never gets its position.
            return;
        }
        innerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerViewUtils.attachSpanSizeLookup(innerAdapter, recyclerView, new GridSpanSizeLookup(this));
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        innerAdapter.onViewAttachedToWindow(holder);
        if (isFooterAt(this, holder.getLayoutPosition())) {
            RecyclerViewUtils.setFullSpan(holder);
        }
    }
}

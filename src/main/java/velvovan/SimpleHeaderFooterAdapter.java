/*
 * Wraps another RecyclerView adapter and places header views before its items and footer views
 * after them. Positions fall into three ranges: 0 to headerCount-1 are headers, the next
 * innerItemCount are the wrapped items, and the rest are footers. Header and footer view types are
 * their keys in the two sparse arrays, so onCreateViewHolder finds their views by type. Wrapped
 * items are delegated with the header count subtracted.
 */
package velvovan;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class SimpleHeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public RecyclerView.Adapter innerAdapter;
    public SparseArrayCompat<View> footers = new SparseArrayCompat<>();
    public SparseArrayCompat<View> headers = new SparseArrayCompat<>();

    public SimpleHeaderFooterAdapter(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
    }

    public static SparseArrayCompat getHeaders(SimpleHeaderFooterAdapter adapter) {
        return adapter.headers;
    }

    public static SparseArrayCompat getFooters(SimpleHeaderFooterAdapter adapter) {
        return adapter.footers;
    }

    public final int getInnerItemCount() {
        return innerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + innerAdapter.getItemCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // keyAt(position) works because header keys are assigned in insertion order starting
            // at 100000, so a header's key index equals its position.
            return headers.keyAt(position);
        }
        if (isFooterPosition(position)) {
            // Example: with 2 headers and 5 items, position 8 maps to footer index 8-2-5 = 1.
            return footers.keyAt((position - getHeaderCount()) - getInnerItemCount());
        }
        return innerAdapter.getItemViewType(position - getHeaderCount());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerViewUtils.attachSpanSizeLookup(innerAdapter, recyclerView, new SpanSizeCallback(this));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders are not bound, because their views are supplied whole.
        if (!isHeaderPosition(position) && !isFooterPosition(position)) {
            innerAdapter.onBindViewHolder(holder, position - getHeaderCount());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A type matching a header or footer key gets a holder around that stored view. Any other
        // type goes to the wrapped adapter, so a wrapped type equal to one of these keys would get
        // the header or footer view instead.
        if (headers.get(viewType) != null) {
            return BaseViewHolder.create(parent.getContext(), headers.get(viewType));
        }
        if (footers.get(viewType) != null) {
            return BaseViewHolder.create(parent.getContext(), footers.get(viewType));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        innerAdapter.onViewAttachedToWindow(holder);
        int layoutPosition = holder.getLayoutPosition();
        if (isHeaderPosition(layoutPosition) || isFooterPosition(layoutPosition)) {
            RecyclerViewUtils.setFullSpan(holder);
        }
    }

    public final boolean isFooterPosition(int position) {
        return position >= getHeaderCount() + getInnerItemCount();
    }

    public final boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    public void addHeader(View view) {
        // header view types start at 100000
        headers.put(headers.size() + 100000, view);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }
}

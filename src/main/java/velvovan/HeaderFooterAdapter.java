/*
 * Wraps another RecyclerView adapter and places header views before its items and footer views
 * after them. Positions are shifted so the wrapped adapter sees only its own indexes. Headers and
 * footers use their keys in two sparse arrays as view types, and onCreateViewHolder returns them
 * as plain holders around the stored view. For wrapped items it attaches optional click and
 * long-click listeners. When a swipe-menu creator is set, it places the item view inside an
 * inflated swipe layout and swaps the holder's itemView by reflection. onBindViewHolder then fills
 * the left and right menus for each position before delegating.
 */
package velvovan;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lz.aiwan.littlegame.R;
import com.lz.aiwan.littlegame.baserecycler.swiperdelrecycler.SwipeMenuLayout;
import com.lz.aiwan.littlegame.baserecycler.swiperdelrecycler.SwipeMenuView;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 带头部、尾部及item侧滑菜单的包装适配器
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public OnItemClickListener itemClickListener;

    public OnItemLongClickListener itemLongClickListener;

    /**
     * Supplies the middle items and receives positions with the header count subtracted.
     */
    public RecyclerView.Adapter mWrappedAdapter;

    /**
     * Header views keyed by view type, starting at 100000 and rising by one per added header.
     */
    public SparseArrayCompat<View> mHeaderViews;

    /**
     * Footer views keyed by view type, starting at 200000 in the same way.
     */
    public SparseArrayCompat<View> mFooterViews;

    public LayoutInflater inflater;

    /**
     * Set this before any holders are created. Holders made earlier keep their plain view and get
     * no menus.
     */
    public SwipeMenuCreator swipeMenuCreator;

    public SwipeMenuItemClickListener swipeItemClickListener;

    public HeaderFooterAdapter(Context context, RecyclerView.Adapter wrappedAdapter) {
        mHeaderViews = new SparseArrayCompat<>();
        mFooterViews = new SparseArrayCompat<>();

        inflater = LayoutInflater.from(context);
        mWrappedAdapter = wrappedAdapter;
    }

    public static OnItemClickListener getItemClickListener(HeaderFooterAdapter adapter) {
        return adapter.itemClickListener;
    }

    public static OnItemLongClickListener getItemLongClickListener(HeaderFooterAdapter adapter) {
        return adapter.itemLongClickListener;
    }

    /**
     * Marker holder type that isHeaderOrFooterViewHolder checks before it looks at position.
     */
    static class HeaderFooterViewHolder extends RecyclerView.ViewHolder {

        public HeaderFooterViewHolder(View itemView) {
            super(itemView);
        }

    }

    public int getFooterCount() {
        return mFooterViews.size();
    }

    public int getHeaderCount() {
        return mHeaderViews.size();
    }

    public final int getWrappedItemCount() {
        return mWrappedAdapter.getItemCount();
    }

    /**
     * True for any position at or past the end of the wrapped items. With 2 headers and 5 items,
     * this is position 7 and up.
     */
    public boolean isFooterPosition(int position) {
        return (position >= getHeaderCount() + getWrappedItemCount());
    }

    /**
     * The key is the current header count plus 100000, so the first header gets 100000 and the
     * second 100001. The wrapped adapter's view types must not use these keys, because
     * onCreateViewHolder looks up header and footer keys first.
     */
    public void addHeaderView(View view) {
        mHeaderViews.put(
                getHeaderCount() + 100000, view
        );
    }

    public boolean isHeaderOrFooterPosition(int position) {
        return (isHeaderPosition(position) || isFooterPosition(position));
    }

    public boolean isHeaderPosition(int position) {
        return (position >= 0 && position < getHeaderCount());
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return mWrappedAdapter;
    }

    /**
     * Intentionally empty. RecyclerView binds through the payload overload below, which does all
     * the work.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public void addFooterView(View view) {
        mFooterViews.put(getFooterCount() + 200000, view);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
    }

    @Override
    public int getItemCount() {
        return (getHeaderCount() + getWrappedItemCount() + getFooterCount());
    }

    /**
     * Headers and footers get ids of -(position+1), so position 0 gives -1 and they stay apart
     * from non-negative ids. Wrapped items use the wrapped adapter's id at the shifted position.
     */
    @Override
    public long getItemId(int position) {
        if (isHeaderOrFooterPosition(position))
            return -(position + 1);

        int adjPosition = position - getHeaderCount();
        return mWrappedAdapter.getItemId(adjPosition);
    }

    /**
     * With 2 headers and 5 items, position 1 returns key 100001, and position 7 returns the key at
     * footer index 0. Position 4 asks the wrapped adapter for the type at index 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return mHeaderViews.keyAt(position);
        } else if (isFooterPosition(position)) {
            return mFooterViews.keyAt(position - getHeaderCount() - getWrappedItemCount());
        }

        int adjPosition = position - getHeaderCount();
        return mWrappedAdapter.getItemViewType(adjPosition);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mWrappedAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Returns false for header and footer holders, so a holder whose view has transient state is
     * not recycled.
     */
    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        if (!isHeaderOrFooterViewHolder(holder))
            return mWrappedAdapter.onFailedToRecycleView(holder);
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 头部
        View headerView = mHeaderViews.get(viewType);
        if (headerView != null) {
            return new HeaderFooterViewHolder(headerView);
        }
        // 足部
        View footerView = mFooterViews.get(viewType);
        if (footerView != null) {
            return new HeaderFooterViewHolder(footerView);
        }

        // Any type that is not a header or footer key is created by the wrapped adapter.
        RecyclerView.ViewHolder holder = mWrappedAdapter.onCreateViewHolder(parent, viewType);
        // Listeners go on the item's own view before it is moved into the swipe wrapper.
        if (itemClickListener != null)
            holder.itemView.setOnClickListener(new HolderClickListener(this, holder));
        if (itemLongClickListener != null)
            holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, holder));

        if (swipeMenuCreator != null) {
            // Inflated without attaching to the parent, because the wrapper becomes the holder's
            // itemView rather than a child of the RecyclerView.
            View wrapperView = inflater.inflate(R.layout.support_recycler_view_item, parent, false);
            ViewGroup swipeContent = wrapperView.findViewById(R.id.swipe_content);
            swipeContent.addView(holder.itemView);

            try {
                // itemView is final on RecyclerView.ViewHolder, so it is replaced through
                // reflection on the top class below Object. Any failure is silently ignored.
                Field itemViewField = getBaseViewHolderClass(holder.getClass()).getDeclaredField("itemView");
                if (!itemViewField.isAccessible()) itemViewField.setAccessible(true);
                itemViewField.set(holder, wrapperView);
            } catch (Exception ignored) {
            }
            return holder;
        } else return holder;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Header and footer views are stored as they are and get no binding.
        if (isHeaderOrFooterViewHolder(holder)) {
            return;
        }

        final View itemView = holder.itemView;
        // With 3 headers, adapter position 5 is index 2 of the wrapped adapter.
        final int adjPosition = position - getHeaderCount();
        if (itemView instanceof SwipeMenuLayout && swipeMenuCreator != null) {
            SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) itemView;

            // Fresh left and right states are built on every bind, so each position gets its own
            // menus even in a recycled holder.
            SwipeMenuState left = new SwipeMenuState(swipeMenuLayout);
            SwipeMenuState right = new SwipeMenuState(swipeMenuLayout);
            swipeMenuCreator.onCreateMenu(left, right, adjPosition);

            // The code expects the left menu at child 0 of the swipe layout and the right menu at
            // child 2. A side with no items has its old menu views cleared.
            SwipeMenuView leftView = (SwipeMenuView) swipeMenuLayout.getChildAt(0);
            if (left.hasItems()) {
                leftView.setOrientation(left.getOrientation());
                leftView.createMenu(holder, left, swipeMenuLayout,
                        1, swipeItemClickListener);

            } else if (leftView.getChildCount() > 0) leftView.removeAllViews();

            SwipeMenuView rightView = (SwipeMenuView) swipeMenuLayout.getChildAt(2);
            if (right.hasItems()) {
                rightView.setOrientation(right.getOrientation());
                rightView.createMenu(holder, right, swipeMenuLayout,
                        -1, swipeItemClickListener);

            } else if (rightView.getChildCount() > 0) rightView.removeAllViews();
        }
        mWrappedAdapter.onBindViewHolder(holder, adjPosition, payloads);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mWrappedAdapter.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // In a grid, the current span lookup is wrapped so headers and footers fill the row. Other
        // layout managers are left unchanged.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup wrapperLookup = new HeaderSpanSizeLookup(this,
                    gridLayoutManager, gridLayoutManager.getSpanSizeLookup());

            gridLayoutManager.setSpanSizeLookup(wrapperLookup);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (isHeaderOrFooterViewHolder(holder)) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // In a staggered grid, header and footer items are made full-span when they attach.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams)
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        } else mWrappedAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!isHeaderOrFooterViewHolder(holder))
            mWrappedAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
    }

    @Override
    public final void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!isHeaderOrFooterViewHolder(holder))
            mWrappedAdapter.onViewRecycled(holder);
    }

    /**
     * Checks the holder type first and then the adapter position. NO_POSITION (-1) counts as
     * neither a header nor a footer.
     */
    public boolean isHeaderOrFooterViewHolder(RecyclerView.ViewHolder holder) {
        if (holder instanceof HeaderFooterViewHolder) return true;
        return isHeaderOrFooterPosition(holder.getAdapterPosition());
    }

    public void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
        this.swipeMenuCreator = swipeMenuCreator;
    }

    /**
     * Walks up the superclasses and returns the last one before Object. MyHolder extending
     * RecyclerView.ViewHolder gives RecyclerView.ViewHolder, and a class directly under Object
     * gives itself.
     */
    public final Class<?> getBaseViewHolderClass(Class<?> clazz) {
        Class<?> superClass = clazz.getSuperclass();
        if (superClass != null && !superClass.equals(Object.class)) {
            return getBaseViewHolderClass(superClass);
        } else return clazz;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setSwipeItemClickListener(SwipeMenuItemClickListener listener) {
        this.swipeItemClickListener = listener;
    }
}

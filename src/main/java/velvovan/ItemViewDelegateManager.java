/*
 * Maps list items to view delegates for an adapter. Each added delegate gets the next view type,
 * and getItemViewType picks the type of the matching delegate. convert binds an item with that
 * same delegate, and getDelegate looks a delegate up by type.
 */
package velvovan;

import android.support.v4.util.SparseArrayCompat;

public class ItemViewDelegateManager<T> {

    public SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();

    public int getDelegateCount() {
        return delegates.size();
    }

    public ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate) {
        // The type is the count before adding, so the first delegate gets 0 and the second gets 1.
        // A null delegate is skipped and takes no type.
        int viewType = delegates.size();
        if (delegate != null) {
            delegates.put(viewType, delegate);
        }
        return this;
    }

    public int getItemViewType(T item, int position) {
        int delegatesCount = delegates.size();
        // Searched from the newest delegate down, so when two delegates match, the one added later
        // wins. When none match, the call throws.
        for (int i = delegatesCount - 1; i >= 0; i--) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException(
                "No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    public void convert(BaseViewHolder holder, T item, int position) {
        int delegatesCount = delegates.size();
        // Searched from the last delegate, like getItemViewType, so the delegate that chose the
        // view type also binds it.
        for (int i = delegatesCount - 1; i >= 0; i--) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);

            if (delegate.isForViewType(item, position)) {
                delegate.convert(holder, item, position);
                return;
            }
        }
        throw new IllegalArgumentException(
                "No ItemViewDelegateManager added that matches position=" + position + " in data source");
    }


    public ItemViewDelegate getDelegate(int viewType) {
        // A view type that was never assigned gives null.
        return delegates.get(viewType);
    }
}

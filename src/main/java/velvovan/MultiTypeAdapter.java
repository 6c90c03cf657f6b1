/*
 * Items stay in the caller's list. View types come from the delegate manager, and each view type
 * builds its holder from the matching delegate's layout and binds through delegateManager.convert
 * using the holder's adapter position. Delegates have to be added with addItemType before the
 * RecyclerView asks for view types. Each new holder gets click and long-click listeners unless
 * isClickEnabled refuses its view type.
 */
package velvovan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter that hands each item to the ItemViewDelegate chosen by delegateManager. The
 * delegate picks the view type, the layout and the binding.
 */
public class MultiTypeAdapter<T>  extends RecyclerView.Adapter<BaseViewHolder>{

    public Context context;
    public List<T> items;
    public OnItemClickListener itemClickListener;

    public ItemViewDelegateManager<T> delegateManager;

    public MultiTypeAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        delegateManager = new ItemViewDelegateManager<>();
    }

    public void convert(BaseViewHolder holder, T item) {
        delegateManager.convert(holder, item, holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (!hasDelegates()) {
            // With no delegates this returns the base type 0, and onCreateViewHolder still asks
            // the manager for a delegate of that type.
            return super.getItemViewType(position);
        }
        return delegateManager.getItemViewType(items.get(position), position);
    }

    /**
     * Hook for subclasses: returning false for a view type leaves its rows without click and
     * long-click listeners.
     */
    public boolean isClickEnabled(int viewType) {
        return true;
    }

    public void bindItemClick(final ViewGroup parent, final BaseViewHolder viewHolder, int viewType) {
        if(!isClickEnabled(viewType)){
            return;
        }
        viewHolder.getView().setOnClickListener(new MultiTypeItemClickListener(this,viewHolder));
        viewHolder.getView().setOnLongClickListener(new HolderLongClickListener(this,viewHolder));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        ItemViewDelegate<T> delegate = delegateManager.getDelegate(viewType);
        // The value from the delegate's getLayoutId is used as the layout resource id.
        int layoutId = delegate.getLayoutId();
        BaseViewHolder holder = BaseViewHolder.createFromLayout(context, parent, layoutId);
        // onViewHolderCreated runs before the click listeners are bound, so a subclass hook sees
        // the item view before they are attached.
        onViewHolderCreated(holder, holder.getView());
        bindItemClick(parent, holder, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        T item = items.get(position);
        convert(holder, item);
    }

    /**
     * Returns the adapter so several registrations can be chained.
     */
    public MultiTypeAdapter addItemType(ItemViewDelegate<T> delegate) {
        delegateManager.addDelegate(delegate);
        return this;
    }

    public boolean hasDelegates() {
        return delegateManager.getDelegateCount() > 0;
    }

    public void onViewHolderCreated(BaseViewHolder holder, View itemView) {

    }

    public static interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

}

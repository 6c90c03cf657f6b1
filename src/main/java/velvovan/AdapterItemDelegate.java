package velvovan;

/**
 * Sends every item to the adapter's own convert method.
 */
public class AdapterItemDelegate implements ItemViewDelegate {
    public final BaseListAdapter adapter;
    public final int viewType;

    public AdapterItemDelegate(BaseListAdapter adapter, int viewType) {
        this.adapter = adapter;
        this.viewType = viewType;
    }

    @Override // velvovan.ItemViewDelegate
    public int getItemTypeCount() {
        // Returns the viewType passed at construction.
        return this.viewType;
    }

    @Override // velvovan.ItemViewDelegate
    public void convert(BaseViewHolder holder, Object item, int position) {
        this.adapter.convert(holder, item, position);
    }

    @Override // velvovan.ItemViewDelegate
    public boolean isForViewType(Object data, int position) {
        // Matches every item at every position.
        return true;
    }
}

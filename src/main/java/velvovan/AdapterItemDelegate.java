package velvovan;

/**
 * Sends every item to the adapter's own convert method.
 */
public class AdapterItemDelegate implements ItemTypeDelegate {
    public final BaseListAdapter adapter;
    public final int viewType;

    public AdapterItemDelegate(BaseListAdapter adapter, int viewType) {
        this.adapter = adapter;
        this.viewType = viewType;
    }

    @Override // velvovan.ItemTypeDelegate
    public int getItemTypeCount() {
        // Returns the viewType passed at construction.
        return this.viewType;
    }

    @Override // velvovan.ItemTypeDelegate
    public void convert(BaseViewHolder holder, Object item, int position) {
        this.adapter.convert(holder, item, position);
    }

    @Override // velvovan.ItemTypeDelegate
    public boolean isForViewType(Object data, int position) {
        // Matches every item at every position.
        return true;
    }
}

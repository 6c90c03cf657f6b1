/*
 * Adapts a list adapter into a single item-view delegate. It uses the layout fixed at construction
 * and forwards each bind to the adapter's own convert.
 */
package velvovan;

public class AdapterItemDelegate implements ItemViewDelegate {
    public final BaseListAdapter adapter;
    public final int layoutId;

    public AdapterItemDelegate(BaseListAdapter adapter, int layoutId) {
        this.adapter = adapter;
        this.layoutId = layoutId;
    }

    @Override
    public int getLayoutId() {
        // Returns the layout id passed at construction.
        return this.layoutId;
    }

    @Override
    public void convert(BaseViewHolder holder, Object item, int position) {
        this.adapter.convert(holder, item, position);
    }

    @Override
    public boolean isForViewType(Object data, int position) {
        // Always true, so this delegate takes every item.
        return true;
    }
}

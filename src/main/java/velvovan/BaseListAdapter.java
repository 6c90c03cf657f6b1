package velvovan;

import android.content.Context;

import java.util.List;

/**
 * One-layout list adapter: every item is bound through the subclass's convert.
 */
public abstract class BaseListAdapter<T> extends MultiTypeAdapter<T> {

    public BaseListAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        addItemType(new AdapterItemDelegate(this, layoutId));
    }

    public abstract void convert(BaseViewHolder holder, T item, int position);
}

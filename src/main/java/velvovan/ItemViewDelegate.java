package velvovan;

/**
 * One row type for MultiTypeAdapter. getItemTypeCount is used there as the layout id.
 */
public interface ItemViewDelegate<T> {

    int getItemTypeCount();

    boolean isForViewType(T item, int position);

    void convert(BaseViewHolder holder, T item, int position);
}

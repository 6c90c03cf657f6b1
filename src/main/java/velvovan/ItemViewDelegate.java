package velvovan;

/**
 * One row type for MultiTypeAdapter. getLayoutId is used there as the layout id.
 */
public interface ItemViewDelegate<T> {

    int getLayoutId();

    boolean isForViewType(T item, int position);

    void convert(BaseViewHolder holder, T item, int position);
}

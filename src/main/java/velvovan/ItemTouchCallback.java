package velvovan;

import android.support.v7.widget.RecyclerView;

/**
 * Callbacks for an item swiped away (onItemSwiped) and for moving one item onto another.
 */
public interface ItemTouchCallback {
    void onItemSwiped(RecyclerView.ViewHolder viewHolder);

    boolean onItemMove(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);
}

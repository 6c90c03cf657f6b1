package velvovan;

import android.support.v7.widget.RecyclerView;

/**
 * Callbacks for an item swiped away (onItemSelected) and for moving one item onto another.
 */
public interface ItemTouchCallback {
    void onItemSelected(RecyclerView.ViewHolder viewHolder);

    boolean onItemMove(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);
}

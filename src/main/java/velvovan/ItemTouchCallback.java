package velvovan;

import android.support.v7.widget.RecyclerView;

/**
 * Callbacks for selecting an item and for moving one item onto another.
 */
public interface ItemTouchCallback {
    void onItemSelected(RecyclerView.ViewHolder viewHolder);

    boolean onItemMove(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2);
}

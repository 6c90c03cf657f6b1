/*
 * Lets a caller supply, per view holder, the direction flags allowed for dragging and for swiping.
 */
package velvovan;

import android.support.v7.widget.RecyclerView;

public interface ItemTouchDirections {
    int getDragDirs(RecyclerView recyclerView,
                    RecyclerView.ViewHolder viewHolderToDrag);

    int getSwipeDirs(RecyclerView recyclerView,
                     RecyclerView.ViewHolder viewHolderToSwipe);
}

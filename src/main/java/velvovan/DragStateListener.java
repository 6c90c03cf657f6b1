package velvovan;

import android.support.v7.widget.RecyclerView;

public interface DragStateListener {
    /**
     * Reports a holder's drag or swipe state as an ItemTouchHelper action state (IDLE once the
     * holder is cleared).
     */
    void onStateChanged(RecyclerView.ViewHolder holder, int actionState);
}

package velvovan;

import android.view.View;

/**
 * Receives the long-clicked view and its position in the list.
 */
public interface OnItemLongClickListener {
    public void onItemLongClick(View view, int position);
}

package velvovan;

import android.support.v7.widget.RecyclerView;

public interface ViewHolderBinder {
    /**
     * Binds the holder at the given adapter position.
     */
    void onBind(RecyclerView.ViewHolder holder, int position);
}

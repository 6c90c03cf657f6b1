/*
 * Passes a click on a row to the adapter's item click listener.
 */
package velvovan;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HolderClickListener implements View.OnClickListener {
    public final HeaderFooterAdapter owner;
    public final RecyclerView.ViewHolder holder;

    public HolderClickListener(HeaderFooterAdapter owner, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time, so it follows moved rows; it is -1 (NO_POSITION)
        // while a layout is pending.
        HeaderFooterAdapter.getItemClickListener(owner).onItemClick(v, holder.getAdapterPosition());
    }
}

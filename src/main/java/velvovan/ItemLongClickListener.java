/*
 * Long-click listener that passes the view and the holder's adapter position, read at click time,
 * to the adapter's item long-click listener. It returns true, so the long press is consumed.
 */
package velvovan;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemLongClickListener implements View.OnLongClickListener {
    public final HeaderFooterAdapter owner;
    public final RecyclerView.ViewHolder holder;

    public ItemLongClickListener(HeaderFooterAdapter owner, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override public boolean onLongClick(View v) {
        HeaderFooterAdapter.getItemLongClickListener(owner).onItemLongClick(v, holder.getAdapterPosition());
        return true;
    }
}

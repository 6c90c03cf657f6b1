/*
 * Forwards a long press on a holder's item to the owning adapter's item click listener, with the
 * holder's current adapter position, and returns false, leaving the event unconsumed, when no
 * listener is set.
 */
package velvovan;

import android.view.View;

public class HolderLongClickListener implements View.OnLongClickListener {
    public final MultiTypeAdapter owner;
    public final BaseViewHolder holder;
    
    public HolderLongClickListener(MultiTypeAdapter adapter, BaseViewHolder holder) {
        this.owner = adapter;
        this.holder = holder;
    }
    
    @Override
    public boolean onLongClick(View v) {
        if (owner.itemClickListener != null) {
            int position = holder.getAdapterPosition();
            return owner.itemClickListener.onItemLongClick(v, holder, position);
        }
        return false;
    }
}

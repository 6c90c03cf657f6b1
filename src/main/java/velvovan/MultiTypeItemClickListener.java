/*
 * Forwards a click on a list row to the adapter's item click listener, along with the holder and
 * its current adapter position.
 */
package velvovan;

import android.view.View;

public class MultiTypeItemClickListener implements View.OnClickListener {
    public final MultiTypeAdapter adapter;
    public final BaseViewHolder holder;

    public MultiTypeItemClickListener(final MultiTypeAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {

            // The position is read at click time, so it reflects moves made after binding;
            // RecyclerView reports -1 if the holder is no longer in the adapter.
            int position = holder.getAdapterPosition();

            adapter.itemClickListener.onItemClick(v, holder, position);
        }
    }
}

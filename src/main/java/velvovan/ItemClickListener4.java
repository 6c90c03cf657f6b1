package velvovan;

import android.view.View;

public class ItemClickListener4 implements View.OnClickListener {
    public final IndicatorAdapter owner;
    public final BaseViewHolder item;
    public final String itemId;
    public final int position;


    public ItemClickListener4(IndicatorAdapter outerClass, BaseViewHolder item, String itemId, int position) {
       owner = outerClass;
        this.item = item;
        this.itemId = itemId;
        this.position = position;
    }

    /**
     * Fast repeated taps are filtered by the adapter cache. item, itemId and position are the
     * values captured when this listener was created.
     */
    @Override
    public void onClick(View view) {
        if(IndicatorAdapter.getCache(owner).allowCall(view)){
            return;
        }
        // The item click listener is optional. With none registered, the tap does nothing.
        if(IndicatorAdapter.getOnItemClickListener(owner) != null){
            IndicatorAdapter.getOnItemClickListener(owner).onItemClick(item,itemId,position);
        }
    }
}

package velvovan;

import android.view.View;

public class IndicatorItemClickListener implements View.OnClickListener {
    public final IndicatorAdapter owner;
    public final BaseViewHolder holder;
    public final String className;
    public final int position;


    public IndicatorItemClickListener(IndicatorAdapter owner, BaseViewHolder holder, String className, int position) {
       this.owner = owner;
        this.holder = holder;
        this.className = className;
        this.position = position;
    }

    /**
     * Fast repeated taps are filtered by the adapter's rate limiter. holder, className and
     * position are the values captured when this listener was created.
     */
    @Override
    public void onClick(View view) {
        if(IndicatorAdapter.getRateLimiter(owner).isLimited(view)){
            return;
        }
        // The item click listener is optional. With none registered, the tap does nothing.
        if(IndicatorAdapter.getOnItemClickListener(owner) != null){
            IndicatorAdapter.getOnItemClickListener(owner).onItemClick(holder,className,position);
        }
    }
}

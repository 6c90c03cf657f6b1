/*
 * A RecyclerView holder that keeps its item context and root view and caches child lookups by
 * resource id, so repeated findView calls skip findViewById.
 */
package velvovan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public Context context;
    public View view;
    public SparseArray<View> views;

    public BaseViewHolder(Context context, View view) {
        super(view);
        this.context = context;
        this.view = view;
        this.views = new SparseArray();
    }

    public static BaseViewHolder create(Context context, View itemView) {
        return new BaseViewHolder(context, itemView);
    }

    public <T extends View> T findView(int resId) {
        View childView = this.views.get(resId);
        // A missing id is stored as null, which get also returns, so that id is looked up again on
        // each call.
        if (childView == null) {
            childView = this.view.findViewById(resId);
            this.views.put(resId, childView);
        }

        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result.
        return (T)childView;
    }

    public Context getContext() {
        return this.context;
    }

    public View getView() {
        return this.view;
    }

    public static BaseViewHolder createFromLayout(Context context, ViewGroup parent, int resId) {
        View view = LayoutInflater.from(context).inflate(resId, parent, false);

        return create(context, view);
    }
}

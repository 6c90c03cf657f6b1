/*
 * Wraps any adapter given to setAdapter in a HeaderFooterAdapter, which receives the menu creator
 * and item click listener held at that moment. So setSwipeMenuCreator and
 * setSwipeItemClickListener must come before setAdapter, as MyGameActivity does. A
 * HeaderAwareObserver is registered on the inner adapter. A GridLayoutManager gets its span lookup
 * wrapped with a HeaderOffsetSpanSizeLookup, and a TouchHelperDelegate is attached at
 * construction.
 */
package com.lz.aiwan.littlegame.baserecycler.swiperdelrecycler;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import velvovan.HeaderAwareObserver;
import velvovan.HeaderFooterAdapter;
import velvovan.HeaderOffsetSpanSizeLookup;
import velvovan.SwipeMenuCreator;
import velvovan.SwipeMenuItemClickListener;
import velvovan.TouchHelperDelegate;

/**
 * RecyclerView whose rows get swipe menus: the adapter it is given is wrapped in a
 * HeaderFooterAdapter that builds each row's menus with the menu creator.
 */
public class SwipeRecyclerView extends RecyclerView {
    /**
     * Null until the first setAdapter; getHeaderCount returns 0 until then.
     */
    public HeaderFooterAdapter adapterWrapper;
    public SwipeMenuCreator swipeMenuCreator;
    public SwipeMenuItemClickListener swipeItemClickListener;
    /**
     * Drag and swipe-dismiss, both off until enabled on it.
     */
    public TouchHelperDelegate touchHelper;

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchHelper = new TouchHelperDelegate();
        touchHelper.attachToRecyclerView(this);
    }

    public static HeaderFooterAdapter getAdapterWrapper(SwipeRecyclerView view) {
        return view.adapterWrapper;
    }

    public int getHeaderCount() {
        return adapterWrapper == null ? 0 : adapterWrapper.getHeaderCount();
    }

    public void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
        this.swipeMenuCreator = swipeMenuCreator;
    }

    public void setSwipeItemClickListener(SwipeMenuItemClickListener swipeItemClickListener) {
        this.swipeItemClickListener = swipeItemClickListener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Each call builds a new wrapper, and the RecyclerView itself holds the wrapper rather
        // than the given adapter.
        adapterWrapper = new HeaderFooterAdapter(getContext(), adapter);
        // The wrapper gets the values current at this call; calling the setters later does not
        // reach it.
        adapterWrapper.setSwipeMenuCreator(swipeMenuCreator);
        adapterWrapper.setSwipeItemClickListener(swipeItemClickListener);
        adapter.registerAdapterDataObserver(new HeaderAwareObserver(this));
        super.setAdapter(adapterWrapper);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        if (layout instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) layout;
            // The grid's existing lookup is passed in, so the wrapping lookup receives the
            // original one.
            glm.setSpanSizeLookup(new HeaderOffsetSpanSizeLookup(this, glm, glm.getSpanSizeLookup()));
        }
        super.setLayoutManager(layout);
    }
}

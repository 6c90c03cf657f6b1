/*
 * On pull-to-refresh, asks the home tab's view to reload its list and passes a callback that
 * clears the spinner afterwards.
 */
package com.belveren.mobile.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class IndexRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final IndexFragment fragment;

    IndexRefreshListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.indexView.onListRefresh(new IndexRefreshCallback(this));
    }

}

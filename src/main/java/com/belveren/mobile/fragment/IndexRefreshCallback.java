/*
 * Stops the home tab's refresh spinner once the home view reports that its list refresh has
 * finished.
 */
package com.belveren.mobile.fragment;

import com.lz.aiwan.littlegame.bean.IOnRefresh;

class IndexRefreshCallback implements IOnRefresh {

    final IndexRefreshListener listener;

    IndexRefreshCallback(IndexRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRefreshFinished() {
        listener.fragment.refreshLayout.setRefreshing(false);
    }

}

/*
 * Receives the category view's refresh-finished signal and turns off the owning fragment's refresh
 * spinner, reaching the fragment through the listener.
 */
package com.belveren.mobile.fragment;

import com.lz.aiwan.littlegame.bean.IOnRefresh;

class ClassRefreshCallback implements IOnRefresh {

    final ClassRefreshListener listener;

    ClassRefreshCallback(ClassRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRefreshFinished() {
        listener.fragment.refreshLayout.setRefreshing(false);
    }

}

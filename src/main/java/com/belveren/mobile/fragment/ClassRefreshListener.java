/*
 * Handles a pull-to-refresh on the category tab by asking its category view to reload, passing a
 * callback that later stops the spinner.
 */
package com.belveren.mobile.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class ClassRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ClassFragment fragment;

    ClassRefreshListener(ClassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.classView.onListRefresh(new ClassRefreshCallback(this));
    }

}

/*
 * Builds the game hall's home tab the same way as the category tab. It inflates the layout, finds
 * the swipe-refresh container and the home view, and hooks up a listener so pulling down reloads
 * the home list.
 */
package com.belveren.mobile.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.belveren.mobile.R;
import com.lz.aiwan.littlegame.gameview.GameCenterIndexView;

/**
 * 游戏大厅的首页，首页的 fragment
 */
public class IndexFragment extends GameCenterBaseFragment {

    SwipeRefreshLayout refreshLayout;
    /**
     *  首页的自定义 view
     */
    GameCenterIndexView indexView;

    @Override
    protected View createView() {
        View view = View.inflate(context, R.layout.fragment_index, null);
        refreshLayout = view.findViewById(R.id.sf);
        indexView = view.findViewById(R.id.gamecenter);
        refreshLayout.setOnRefreshListener(new IndexRefreshListener(this));
        return view;
    }
}

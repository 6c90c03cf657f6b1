/*
 * Builds the game hall's category tab. It inflates the tab's layout, finds the swipe-refresh
 * container and the category view, and wires a pull-to-refresh listener that asks the category
 * view to reload its list.
 */
package com.belveren.mobile.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.belveren.mobile.R;
import com.lz.aiwan.littlegame.gameview.GameCenterClassView;

/**
 * 游戏大厅分类页面
 */
public class ClassFragment extends GameCenterBaseFragment {

    SwipeRefreshLayout refreshLayout;
    /**
     *  分类的自定义 view
     */
    GameCenterClassView classView;

    @Override
    protected View createView() {
        View view = View.inflate(context, R.layout.fragment_class, null);
        refreshLayout = view.findViewById(R.id.sf);
        classView = view.findViewById(R.id.gamecenter);
        refreshLayout.setOnRefreshListener(new ClassRefreshListener(this));
        return view;
    }
}

/*
 * Base class for the game hall tabs. onCreate captures the host activity as context, onCreateView
 * hands layout building to the subclass's createView, and onActivityCreated then calls the
 * optional onViewReady hook.
 */
package com.belveren.mobile.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * fragment 基类
 */
public abstract class GameCenterBaseFragment extends Fragment {

    protected Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return createView();
    }

    /**
     * 创建 view 的抽象方法，在子类中实现
     */
    protected abstract View createView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragment lifecycle runs onCreate before onCreateView, so context is already set when
        // subclasses inflate their layouts with it in createView.
        context = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onViewReady();
    }

    /**
     *   子类重写
     */
    protected void onViewReady() {

    }

}

/*
 * Builds the game hall's "my" tab by inflating its layout, with no refresh handling.
 */
package com.belveren.mobile.fragment;

import android.view.View;

import com.belveren.mobile.R;

/**
 * 游戏大厅的我的页面
 */
public class MyFragment extends GameCenterBaseFragment {

    @Override
    protected View createView() {
        return View.inflate(context, R.layout.fragment_my, null);
    }
}

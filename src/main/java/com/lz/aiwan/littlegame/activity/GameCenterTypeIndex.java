/*
 * Builds the game center's home screen. onCreate inflates the layout, and initViews styles the
 * header, title, back button and pull-to-refresh from built-in defaults, which the shared
 * LzLittleGame config replaces when one exists. Refresh gestures go to a
 * GameCenterTypeRefreshListener that holds this activity. onResume reapplies the status bar colour
 * and font mode each time the screen comes back.
 */
package com.lz.aiwan.littlegame.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.aiwan.littlegame.R;
import com.lz.aiwan.littlegame.bean.GameCenterConfig;
import com.lz.aiwan.littlegame.gameview.GameCenterIndexView;
import com.lz.aiwan.littlegame.utils.LzLittleGame;

import velvovan.GameCenterBaseActivity;
import velvovan.GameCenterTypeRefreshListener;
import velvovan.LittleGameLog;
import velvovan.StatusBarUtil;

/**
 * 游戏大厅首页
 */
public class GameCenterTypeIndex extends GameCenterBaseActivity implements View.OnClickListener {

    public Handler handler;
    public SwipeRefreshLayout refreshLayout;
    public GameCenterIndexView indexView;
    public RelativeLayout backLayout;
    public String topBgColor;
    public boolean darkStatusBarFont;

    /**
     * Static getters let helpers that hold only the activity reach its main-thread handler, index
     * view and refresh layout. All three return null until initViews has run.
     */
    public static Handler getHandler(GameCenterTypeIndex activity) {
        return activity.handler;
    }

    public static GameCenterIndexView getIndexView(GameCenterTypeIndex activity) {
        return activity.indexView;
    }

    public static SwipeRefreshLayout getRefreshLayout(GameCenterTypeIndex activity) {
        return activity.refreshLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamecenter_index);
        initViews();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }

    public final void initViews() {
        // The handler is bound to the main looper, so work posted through getHandler runs on the
        // UI thread.
        handler = new Handler(Looper.getMainLooper());
        int backResIcon = R.mipmap.back_class;
        topBgColor = "#ffc33e";
        darkStatusBarFont = true;
        String swipeRefreshColor = "#ffc33e";
        String titleColor = "#ffffff";
        String title = "游戏中心";
        GameCenterConfig gameCenterConfig = LzLittleGame.getInstance().getGameCenterConfig();
        // When a config exists, every value comes from it, even an empty one. The isEmpty checks
        // below then keep the layout's own title or colour instead of applying nothing.
        if (gameCenterConfig != null) {
            topBgColor = gameCenterConfig.getTopBgColor();
            darkStatusBarFont = gameCenterConfig.isDarkStatusBarFont();
            titleColor = gameCenterConfig.getTitleColor();
            backResIcon = gameCenterConfig.getBackIcon();
            swipeRefreshColor = gameCenterConfig.getSwipeRefreshColor();
            title = gameCenterConfig.getGameCenterTitle();
        }
        ImageView back = findViewById(R.id.iv_back);
        // An icon of 0 means none was set, so the layout's own back image stays.
        if (backResIcon != 0) {
            back.setImageResource(backResIcon);
        }
        indexView = findViewById(R.id.gamecenter);
        LinearLayout head = findViewById(R.id.ll_class_head);
        TextView titleText = findViewById(R.id.tv_gamecenter_class_title);
        titleText.getPaint().setFakeBoldText(true);
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        // Color.parseColor throws on a string it can't read. Each colour sits in its own try, so
        // one bad value only skips and logs that colour.
        try {
            if (!TextUtils.isEmpty(titleColor)) {
                titleText.setTextColor(Color.parseColor(titleColor));
            }
        } catch (Exception e) {
            LittleGameLog.error("设置颜色异常：color：" + titleColor + "    e:" + e.getMessage());
        }
        try {
            if (!TextUtils.isEmpty(topBgColor)) {
                head.setBackgroundColor(Color.parseColor(topBgColor));
            }
        } catch (Exception e) {
            LittleGameLog.error("设置颜色异常：color：" + topBgColor + "    e:" + e.getMessage());
        }
        backLayout = findViewById(R.id.rl_back);
        backLayout.setOnClickListener(this);
        refreshLayout = findViewById(R.id.sw_class);
        try {
            if (!TextUtils.isEmpty(swipeRefreshColor)) {
                refreshLayout.setColorSchemeColors(Color.parseColor(swipeRefreshColor));
            }
        } catch (Exception e) {
            LittleGameLog.error("设置颜色异常：color：" + swipeRefreshColor + "    e:" + e.getMessage());
        }
        refreshLayout.setOnRefreshListener(new GameCenterTypeRefreshListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(topBgColor)) {
            StatusBarUtil.setFakeStatusBarColor(this, topBgColor);
        }
        StatusBarUtil.setStatusBarDarkMode(this, darkStatusBarFont);
    }
}

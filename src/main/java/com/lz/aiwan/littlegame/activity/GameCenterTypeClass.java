/*
 * Standalone category screen of the game hall: a header with a title and back button above a
 * swipe-refreshable category view. initViews starts from built-in defaults for the back icon, the
 * header and title colours, the refresh spinner colour and the title text. It lets the global
 * game-center config replace them, applies each one, and installs a refresh listener built from
 * this activity. onResume then colours the status bar with the header colour and sets the status
 * bar font mode.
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
import com.lz.aiwan.littlegame.gameview.GameCenterClassView;
import com.lz.aiwan.littlegame.utils.LzLittleGame;

import velvovan.GameCenterRefreshListener;
import velvovan.LittleGameLog;
import velvovan.GameCenterBaseActivity;
import velvovan.StatusBarUtil;

/**
 * 游戏大厅分类页
 */
public class GameCenterTypeClass extends GameCenterBaseActivity implements View.OnClickListener {

    /**
     * Created on the main looper at the start of initViews, so it is null before onCreate.
     */
    public Handler handler;
    /**
     *  刷新头布局
     */
    public SwipeRefreshLayout refreshLayout;
    /**
     *  游戏分类游戏列表自定义 view
     */
    public GameCenterClassView classView;
    /**
     *  返回布局
     */
    public RelativeLayout backLayout;
    /**
     * Used for both the header background in initViews and the status bar colour in onResume.
     */
    public String topBgColor;
    public boolean darkStatusBarFont;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamecenter_class);
        initViews();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }

    public final void initViews(){
        handler = new Handler(Looper.getMainLooper());
        int backResIcon = R.mipmap.back_class;
        topBgColor = "#ffc33e";
        darkStatusBarFont = true;
        String swipeRefreshColor = "#ffc33e";
        String titleColor = "#ffffff";
        String title = "游戏中心";
        GameCenterConfig gameCenterConfig = LzLittleGame.getInstance().getGameCenterConfig();
        // A non-null config replaces all six values, even with empty strings or a zero icon, which
        // is why each is checked before use.
        if (gameCenterConfig != null) {
            topBgColor = gameCenterConfig.getTopBgColor();
            darkStatusBarFont = gameCenterConfig.isDarkStatusBarFont();
            titleColor = gameCenterConfig.getTitleColor();
            backResIcon = gameCenterConfig.getBackIcon();
            swipeRefreshColor = gameCenterConfig.getSwipeRefreshColor();
            title = gameCenterConfig.getGameCenterTitle();
        }
        ImageView back = findViewById(R.id.iv_back);
        // A zero icon id means none was given, and the image from the layout stays.
        if (backResIcon != 0){
            back.setImageResource(backResIcon);
        }
        classView = findViewById(R.id.gamecenter);
        LinearLayout head = findViewById(R.id.ll_class_head);

        TextView titleText = findViewById(R.id.tv_gamecenter_class_title);
        titleText.getPaint().setFakeBoldText(true);
        // An empty title leaves the text set in the layout.
        if (!TextUtils.isEmpty(title)){
            titleText.setText(title);
        }
        // A malformed colour makes Color.parseColor throw. It is logged, and the title keeps its
        // layout colour.
        try {
            if (!TextUtils.isEmpty(titleColor)){
                titleText.setTextColor(Color.parseColor(titleColor));
            }
        } catch (Exception e){
            LittleGameLog.error("设置颜色异常：color：" + titleColor + "    e:" + e.getMessage());
        }
        try {
            if (!TextUtils.isEmpty(topBgColor)){
                head.setBackgroundColor(Color.parseColor(topBgColor));
            }
        } catch (Exception e){
            LittleGameLog.error("设置颜色异常：color：" + topBgColor + "    e:" + e.getMessage());
        }

        backLayout = findViewById(R.id.rl_back);
        backLayout.setOnClickListener(this);

        refreshLayout = findViewById(R.id.sw_class);
        try {
            if (!TextUtils.isEmpty(swipeRefreshColor)){
                // Colours the refresh spinner. A bad value is logged, and the default spinner
                // colours remain.
                refreshLayout.setColorSchemeColors(Color.parseColor(swipeRefreshColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LittleGameLog.error("设置颜色异常：color：" + swipeRefreshColor + "    e:" + e.getMessage());
        }

        // The listener is built from this activity, so it can reach its public fields, such as
        // classView and refreshLayout.
        refreshLayout.setOnRefreshListener(new GameCenterRefreshListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty header colour skips tinting the status bar, but the font mode is still applied.
        if (!TextUtils.isEmpty(topBgColor)){
            StatusBarUtil.setFakeStatusBarColor(this, topBgColor);
        }
        StatusBarUtil.setStatusBarDarkMode(this, darkStatusBarFont);
    }

}

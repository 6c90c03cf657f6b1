/*
 * Shows the player's played games as a paged list of 20 per page, where a row can be swiped
 * sideways to reveal a delete menu. onCreate styles the title bar from the host's GameCenterConfig
 * or built-in defaults, wires the swipe list and its adapters, and then asks for page 1. The
 * listener and callback objects are built with this activity and reach its state through the
 * static accessors. loading blocks overlapping list requests, pageNo holds the last page asked
 * for, and canLoadMore reports hasMore. onResume reapplies the status bar colour and font mode
 * each time the screen comes back.
 */
package com.lz.aiwan.littlegame.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.aiwan.littlegame.R;
import com.lz.aiwan.littlegame.baserecycler.swiperdelrecycler.SwipeRecyclerView;
import com.lz.aiwan.littlegame.bean.GameCenterConfig;
import com.lz.aiwan.littlegame.gameview.GameCenterIndexView;
import com.lz.aiwan.littlegame.utils.LzLittleGame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import velvovan.MyGameLoadMoreListener;
import velvovan.ApiClient;
import velvovan.DelPlayedCallback;
import velvovan.GameCenterBaseActivity;
import velvovan.MyGameListAdapter;
import velvovan.GameMenuCreator;
import velvovan.JsonUtils;
import velvovan.LittleGameLog;
import velvovan.LoadMoreAdapter;
import velvovan.MyGameRemoveListener;
import velvovan.PlayedGameListCallback;
import velvovan.StatusBarUtil;

/**
 * 我玩过的游戏：分页列表，左滑删除
 */
public class MyGameActivity extends GameCenterBaseActivity implements View.OnClickListener {
    public SwipeRecyclerView gameListView;
    public LoadMoreAdapter<MyGameListAdapter> adapter;
    /**
     * The list MyGameListAdapter is built on, handed out by getGameList; rows change by changing
     * this list and then notifying the adapter.
     */
    public List<JSONObject> gameList = new ArrayList<>();
    /**
     * Set true by requestGameList before it posts, so any later request returns early until
     * setLoading(activity, false) clears it.
     */
    public boolean loading;
    public boolean hasMore;
    /**
     * Starts at 1 on a fresh load and goes up by one on each load-more request.
     */
    public int pageNo;
    public String topBgColor;
    public boolean darkStatusBarFont;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_game);
        int backIconRes = R.mipmap.back_class;
        // These defaults match GameCenterConfig's own field defaults and apply only when no config
        // was handed to LzLittleGame.
        topBgColor = "#ffc33e";
        String titleColor = "#ffffff";
        darkStatusBarFont = true;
        GameCenterConfig gameCenterConfig = LzLittleGame.getInstance().getGameCenterConfig();
        if (gameCenterConfig != null) {
            backIconRes = gameCenterConfig.getBackIcon();
            topBgColor = gameCenterConfig.getTopBgColor();
            titleColor = gameCenterConfig.getTitleColor();
            darkStatusBarFont = gameCenterConfig.isDarkStatusBarFont();
        }
        TextView titleText = findViewById(R.id.tv_title);
        titleText.getPaint().setFakeBoldText(true);
        // Color.parseColor throws on a malformed string such as "#ffc3". The catch then logs both
        // colours, and any step after the failing one is skipped: a bad top colour also leaves the
        // title colour and back icon unset.
        try {
            findViewById(R.id.rl_title).setBackgroundColor(Color.parseColor(topBgColor));
            titleText.setTextColor(Color.parseColor(titleColor));
            ((ImageView) findViewById(R.id.iv_back)).setImageResource(backIconRes);
        } catch (Exception e) {
            LittleGameLog.error("设置颜色异常 color：" + topBgColor + "/" + titleColor + "   e: " + e.getMessage());
        }
        findViewById(R.id.rl_back).setOnClickListener(this);

        gameListView = findViewById(R.id.recycler_mygame);
        gameListView.setLayoutManager(new LinearLayoutManager(this));
        gameListView.setSwipeMenuCreator(new GameMenuCreator(this));
        gameListView.setSwipeItemClickListener(new MyGameRemoveListener(this));
        adapter = new LoadMoreAdapter<>(new MyGameListAdapter(this, R.layout.item_my_game, gameList));
        adapter.setLoadMoreView(new View(this));
        adapter.setLoadMoreListener(new MyGameLoadMoreListener(this));
        gameListView.setAdapter(adapter);
        // A fresh load (loadMore false), so pageNo becomes 1.
        requestGameList(this, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // TextUtils.isEmpty covers both null and "", so a config returning either keeps the
        // current status bar colour.
        if (!TextUtils.isEmpty(topBgColor)) {
            StatusBarUtil.setFakeStatusBarColor(this, topBgColor);
        }
        StatusBarUtil.setStatusBarDarkMode(this, darkStatusBarFont);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }

    public static RecyclerView.Adapter getAdapter(MyGameActivity activity) {
        return activity.adapter;
    }

    public static List getGameList(MyGameActivity activity) {
        return activity.gameList;
    }

    public static void setLoading(MyGameActivity activity, boolean loading) {
        activity.loading = loading;
    }

    public static void setHasMore(MyGameActivity activity, boolean hasMore) {
        activity.hasMore = hasMore;
    }

    /**
     * Reads only hasMore; whether a request is already running is checked separately in
     * requestGameList.
     */
    public static boolean canLoadMore(MyGameActivity activity) {
        return activity.hasMore;
    }

    /**
     * Removes a played game on the server.
     */
    public static void deleteGame(MyGameActivity activity, JSONObject game) {
        // Posts only the server request, sending the game's GID or "" when the object has none;
        // the row itself is not removed here.
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "delPlayed");
        params.put("gid", JsonUtils.optString(game, "GID", ""));
        ApiClient.postForm(activity, GameCenterIndexView.API_URL, params, "", new DelPlayedCallback());
    }

    public static void requestGameList(MyGameActivity activity, boolean loadMore) {
        // Drops the call while another page is in flight, so a fast scroll cannot request the same
        // page twice.
        if (activity.loading) {
            return;
        }
        activity.loading = true;
        // Example: with pageNo 3, a load-more asks for page 4, while a refresh asks for page 1
        // whatever pageNo was.
        activity.pageNo = loadMore ? activity.pageNo + 1 : 1;
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getListPlayed");
        params.put("pageno", "" + activity.pageNo);
        params.put("pagesize", "20");
        ApiClient.postForm(activity, GameCenterIndexView.API_URL, params, "", new PlayedGameListCallback(activity, loadMore));
    }
}

/*
 * Shows the games of one category in a four-column grid. initViews reads the category id and name
 * from the launching intent and applies the header colours and back icon, taking them from the
 * global game-center config when one exists. It closes the screen when no id was passed. Otherwise
 * it builds the list adapter and requests the first page. loadPage posts a paged form request, and
 * addGames fills the games list shared with the adapter, either replacing it or appending to it.
 */
package com.lz.aiwan.littlegame.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.aiwan.littlegame.R;
import com.lz.aiwan.littlegame.bean.GameCenterConfig;
import com.lz.aiwan.littlegame.utils.LzLittleGame;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import velvovan.GameListAdapter;
import velvovan.LittleGameLog;
import velvovan.GameCenterBaseActivity;
import velvovan.RateLimiter;
import velvovan.ClassDetailLoadMoreListener;
import velvovan.ApiClient;
import velvovan.LoadMoreAdapter;
import velvovan.ClassDetailResponseHandler;
import velvovan.StatusBarUtil;

/**
 * 游戏分类详情
 */
public class ClassDetailActivity extends GameCenterBaseActivity implements View.OnClickListener {
    public TextView titleText;
    public RecyclerView gameList;
    public RelativeLayout backLayout;
    /**
     * Checked first in onClick. When it reports the tapped view as limited, the click is ignored.
     */
    public RateLimiter clickGuard;
    public LoadMoreAdapter<GameListAdapter> adapter;
    /**
     * Raw list of game JSON objects that the wrapped GameListAdapter renders from. addGames
     * changes it in place, so the adapter has to be notified after each change.
     */
    public List games;
    /**
     * While true, loadPage returns at once without sending a request. In this class, only loadPage
     * sets it, and only to true.
     */
    public boolean loading;
    public boolean noMoreData;
    /**
     * 1-based page number sent as "pageno". It is 0 until the first load, is reset to 1 on a fresh
     * load and is incremented on each load-more.
     */
    public int pageNo;
    public String classId;
    public String titleColor;
    public String topBgColor;
    public int backIconRes;
    public boolean darkStatusBarFont;

    @Override
    public void onClick(View view) {
        // The limiter is checked before the id, so a throttled tap does nothing, even on the back
        // button.
        if (clickGuard.isLimited(view)) {
            return;
        }
        if (view.getId() == R.id.rl_back) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
        // Must follow setContentView, because initViews looks up every view in that layout.
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses values that initViews sets before its category-id check, so they exist even when
        // the screen is closing for lack of an id.
        StatusBarUtil.setFakeStatusBarColor(this, topBgColor);
        StatusBarUtil.setStatusBarDarkMode(this, darkStatusBarFont);
    }

    public final void initViews() {
        String classname = "";
        Intent intent = getIntent();
        // Defaults are set first so the header and status bar have values without a config. A
        // non-null config replaces all four, even with empty values, which is why each one is
        // checked again before use.
        darkStatusBarFont = true;
        topBgColor = "#ffc33e";
        backIconRes = R.mipmap.back_class;
        titleColor = "#ffffff";
        if (intent != null) {
            classId = intent.getStringExtra("classid");
            classname = intent.getStringExtra("classname");
        }
        GameCenterConfig gameCenterConfig = LzLittleGame.getInstance().getGameCenterConfig();
        if (gameCenterConfig != null) {
            backIconRes = gameCenterConfig.getBackIcon();
            topBgColor = gameCenterConfig.getTopBgColor();
            titleColor = gameCenterConfig.getTitleColor();
            darkStatusBarFont = gameCenterConfig.isDarkStatusBarFont();
        }
        // Without a category id no page can be requested, so the screen closes and the return
        // skips all view setup.
        if (TextUtils.isEmpty(classId)) {
            finish();
            return;
        }
        RelativeLayout top = findViewById(R.id.rl_title);
        // Color.parseColor throws on a malformed string. The failure is only logged, and the
        // header keeps the background from its layout.
        try {
            if (!TextUtils.isEmpty(topBgColor)) {
                top.setBackgroundColor(Color.parseColor(topBgColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LittleGameLog.error("设置颜色异常 color：" + topBgColor + "   e: " + e.getMessage());
        }
        ImageView back = findViewById(R.id.iv_back);
        // A bad icon resource from the config must not stop the screen from loading, so any
        // exception here is just logged.
        try {
            back.setImageResource(backIconRes);
        } catch (Exception e) {
            e.printStackTrace();
            LittleGameLog.error("设置图片异常 图片：" + backIconRes + "   e: " + e.getMessage());
        }
        titleText = findViewById(R.id.tv_title);
        titleText.getPaint().setFakeBoldText(true);
        try {
            if (!TextUtils.isEmpty(titleColor)) {
                titleText.setTextColor(Color.parseColor(titleColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LittleGameLog.error("设置颜色异常 color：" + titleColor + "   e: " + e.getMessage());
        }
        if (!TextUtils.isEmpty(classname)) {
            // The name arrives URL-encoded and is decoded for display. For example, "a%20b" or
            // "a+b" both show as "a b".
            titleText.setText(URLDecoder.decode(classname));
        }
        clickGuard = new RateLimiter();
        backLayout = findViewById(R.id.rl_back);
        backLayout.setOnClickListener(this);
        gameList = findViewById(R.id.recycler_classdetail);
        // A span count of 4 puts four games in each grid row.
        gameList.setLayoutManager(new GridLayoutManager(this, 4));
        games = new ArrayList();
        // The inner adapter draws each game with item_class_detail from the shared games list. The
        // wrapper gets a blank View as its load-more view and a listener built from this activity.
        adapter = new LoadMoreAdapter<>(new GameListAdapter(this, R.layout.item_class_detail, games));
        adapter.setLoadMoreView(new View(this));
        adapter.setLoadMoreListener(new ClassDetailLoadMoreListener(this));
        gameList.setAdapter(adapter);
        // The first request is a fresh load, so pageNo becomes 1.
        loadPage(false);
    }

    // 按分类分页加载游戏列表
    public final void loadPage(boolean loadMore) {
        // Prevents overlapping requests. A second call made while one is pending is dropped, not
        // queued.
        if (loading) return;
        loading = true;
        // Trace: the first loadPage(false) asks for page 1, and each following loadPage(true) asks
        // for 2, 3, and so on. A later loadPage(false) starts over at 1.
        if (loadMore) {
            pageNo++;
        } else {
            pageNo = 1;
        }
        HashMap params = new HashMap();
        params.put("action", "getGamesByClass");
        params.put("pageno", "" + pageNo);
        params.put("classid", "" + classId);
        // The loadMore flag is handed to the response handler together with this activity.
        ApiClient.postForm(this, "https://api.gamecenter.example//api/h5gameList.ashx", params, "",
                new ClassDetailResponseHandler(this, loadMore));
    }

    /**
     * A null or empty array changes nothing, even on a fresh load, so the old items stay on
     * screen. With data, a fresh load clears first. For example, 20 items plus a fresh array of 5
     * leaves 5, while a load-more leaves 25.
     */
    public final void addGames(JSONArray array, boolean loadMore) {
        if (array != null && array.length() > 0) {
            if (!loadMore) {
                games.clear();
            }
            try {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject game;
                    // Only JSONObject entries are kept. A JSON null or any other kind of element
                    // fails the cast, and the exception skips that element.
                    try {
                        game = (JSONObject) array.get(i);
                        if (game == null) {
                            continue;
                        }
                    } catch (Exception e) {
                        continue;
                    }
                    games.add(game);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The adapter is notified once per batch, after the loop, and not after each item.
            adapter.notifyDataSetChanged();
        }
    }

}

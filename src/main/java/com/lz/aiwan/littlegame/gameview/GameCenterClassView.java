/*
 * Shows the category page: a left list of class tabs and a right list of game blocks, both
 * adapters built on the same items list. The game list has a header with six played-game icon
 * slots and a banner. loadData sends three independent requests (played games, all class games and
 * banners). Their callbacks receive this view and update it through the static accessors, and
 * their replies can come back in any order. loading is set at the start and cleared through
 * setLoading, and onListRefresh stores a listener the callbacks fetch through getRefreshListener.
 */
package com.lz.aiwan.littlegame.gameview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lz.aiwan.littlegame.R;
import com.lz.aiwan.littlegame.banner.BannerLayout;
import com.lz.aiwan.littlegame.bean.IOnRefresh;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import velvovan.ApiClient;
import velvovan.BannerListCallback;
import velvovan.ClassViewClickListener;
import velvovan.GameBlockAdapter;
import velvovan.GameCenterScrollListener;
import velvovan.GameClassListCallback;
import velvovan.ClassPlayedGamesCallback;
import velvovan.SimpleHeaderFooterAdapter;
import velvovan.ImageListAdapter;
import velvovan.IndicatorAdapter;
import velvovan.IndicatorClickListener;
import velvovan.JsonUtils;
import velvovan.RateLimiter;

/**
 * 游戏大厅分类页：左边分类标签，右边分类游戏块；列表头部是玩过的游戏和轮播图
 */
public class GameCenterClassView extends FrameLayout {
    public RecyclerView indicatorList;
    public RecyclerView gameList;
    public LinearLayoutManager layoutManager;
    public IndicatorAdapter indicatorAdapter;
    public SimpleHeaderFooterAdapter gameAdapter;
    /**
     * Shared by the tab list and the game-block list, so a change to it shows in each list only
     * after that list's adapter is notified.
     */
    public List<JSONObject> items = new ArrayList<>();
    public View playedLayout;
    /**
     * Filled in the constructor from iv_played1 to iv_played6, so index 0 to 5 match
     * getFirstGameItem to getSixthGameItem.
     */
    public ImageView[] playedGames = new ImageView[6];
    public BannerLayout banner;
    /**
     * Handed to click listeners through getClickLimiter.
     */
    public RateLimiter clickLimiter = new RateLimiter();
    public IOnRefresh refreshListener;
    public boolean loading;

    public GameCenterClassView(Context context) {
        this(context, null);
    }

    public GameCenterClassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_gamecenter_class, this);
        indicatorList = findViewById(R.id.recycler_indicator);
        indicatorList.setLayoutManager(new LinearLayoutManager(context));
        indicatorAdapter = new IndicatorAdapter(context, R.layout.item_class_indicator, items);
        indicatorAdapter.setOnItemClickListener(new IndicatorClickListener(this));
        indicatorList.setAdapter(indicatorAdapter);

        gameList = findViewById(R.id.recycler_game);
        layoutManager = new LinearLayoutManager(context);
        gameList.setLayoutManager(layoutManager);
        // Inflated against gameList for its layout params but not attached; the adapter adds it as
        // a header.
        View header = LayoutInflater.from(context).inflate(R.layout.header_gamecenter_class, gameList, false);
        playedLayout = header.findViewById(R.id.ll_played);
        int[] slotIds = {R.id.iv_played1, R.id.iv_played2, R.id.iv_played3, R.id.iv_played4, R.id.iv_played5, R.id.iv_played6};
        for (int i = 0; i < slotIds.length; i++) {
            playedGames[i] = header.findViewById(slotIds[i]);
        }
        banner = header.findViewById(R.id.banner);
        gameAdapter = new SimpleHeaderFooterAdapter(new GameBlockAdapter(context, R.layout.item_game_block, items));
        gameAdapter.addHeader(header);
        gameList.setAdapter(gameAdapter);
        gameList.addOnScrollListener(new GameCenterScrollListener(this, layoutManager));
        // Building the view already sends the three requests.
        loadData();
    }

    public void onListRefresh(IOnRefresh refreshListener) {
        // The listener stays stored until the next call replaces it.
        this.refreshListener = refreshListener;
        loadData();
    }

    public final void loadData() {
        // Unlike MyGameActivity.requestGameList, there is no early return while loading is true,
        // so each call sends all three requests.
        loading = true;
        GameCenterIndexView.requestPlayedGames(getContext(), new ClassPlayedGamesCallback(this));
        // The form sends only the action field; Collections.singletonMap is immutable.
        ApiClient.postForm(getContext(), GameCenterIndexView.API_URL, Collections.singletonMap("action", "getAllClassGames"), "", new GameClassListCallback(this));
        ApiClient.postForm(getContext(), GameCenterIndexView.API_URL, Collections.singletonMap("action", "getBannerList"), "", new BannerListCallback(this));
    }

    public static void setLoading(GameCenterClassView view, boolean loading) {
        view.loading = loading;
    }

    public static IOnRefresh getRefreshListener(GameCenterClassView view) {
        return view.refreshListener;
    }

    public static List getItems(GameCenterClassView view) {
        return view.items;
    }

    public static IndicatorAdapter getAdapter(GameCenterClassView view) {
        return view.indicatorAdapter;
    }

    public static RecyclerView.Adapter getGameAdapter(GameCenterClassView view) {
        return view.gameAdapter;
    }

    /**
     * The class tabs' list.
     */
    public static RecyclerView getRecyclerView(GameCenterClassView view) {
        return view.indicatorList;
    }

    public static View getPlayedLayout(GameCenterClassView view) {
        return view.playedLayout;
    }

    public static ImageView getFirstGameItem(GameCenterClassView view) {
        return view.playedGames[0];
    }

    public static ImageView getSecondGameItem(GameCenterClassView view) {
        return view.playedGames[1];
    }

    public static ImageView getThirdGameItem(GameCenterClassView view) {
        return view.playedGames[2];
    }

    public static ImageView getFourthGameItem(GameCenterClassView view) {
        return view.playedGames[3];
    }

    public static ImageView getFifthGameItem(GameCenterClassView view) {
        return view.playedGames[4];
    }

    public static ImageView getSixthGameItem(GameCenterClassView view) {
        return view.playedGames[5];
    }

    /**
     * Shows a played game's icon; a tap opens its page.
     */
    public static void showGame(GameCenterClassView view, ImageView slot, JSONObject game) {
        // The click target is the game's "CLICK" value, or "" when it has none.
        GameCenterIndexView.bindSlot(slot, game, new ClassViewClickListener(view, JsonUtils.optString(game, "CLICK", "")));
    }

    public static void showPlaceholder(GameCenterClassView view, ImageView slot, int resId) {
        GameCenterIndexView.bindDefaultIcon(null, slot, resId);
    }

    public static RateLimiter getClickLimiter(GameCenterClassView view) {
        return view.clickLimiter;
    }

    public static Context getHostContext(GameCenterClassView view) {
        return view.getContext();
    }

    /**
     * Shows the banner images in the list header.
     */
    public static void renderBanners(GameCenterClassView view, JSONArray data) {
        // A null or empty array hides the banner instead of binding an empty adapter.
        if (data == null || data.length() <= 0) {
            hideBanner(view);
            return;
        }
        BannerLayout banner = view.banner;
        banner.setVisibility(View.VISIBLE);
        banner.setShowIndicator(data.length() > 1);
        // Set before setAdapter so that setAdapter's setPlaying(true) is ignored for one image.
        // Example: one image gives no dots, no looping and no auto-play, while three images give
        // dots, looping and a page turn every 4 seconds.
        banner.setAutoPlaying(data.length() > 1);
        banner.setAdapter(new ImageListAdapter(view.getContext(), data), data.length());
    }

    public static void hideBanner(GameCenterClassView view) {
        view.banner.setVisibility(View.GONE);
    }
}

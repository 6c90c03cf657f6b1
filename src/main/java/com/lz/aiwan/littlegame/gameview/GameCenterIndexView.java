/*
 * Builds the game-center home screen: a row of six played-game icon slots above a RecyclerView of
 * JSON cells, drawn by a multi-type cell adapter wrapped in a load-more adapter. Creating the view
 * and calling onListRefresh both send two requests through ApiClient.postForm to the same URL. One
 * asks for the played games and the other for page 1 of the index list. Their answers go to
 * callback objects that are given this view. The static helpers take the view as their first
 * argument, so code outside the class can read and set loading, hasMore, pageNo, the items and the
 * slots.
 */
package com.lz.aiwan.littlegame.gameview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lz.aiwan.littlegame.R;
import com.lz.aiwan.littlegame.bean.IOnRefresh;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import velvovan.ApiClient;
import velvovan.BannerItemType;
import velvovan.DensityUtils;
import velvovan.GameCenterClickListener;
import velvovan.IndexLoadMoreListener;
import velvovan.IndexPlayedGamesCallback;
import velvovan.ImageLoaderHelper;
import velvovan.IndexNormalContentDelegate;
import velvovan.IndexTitleDelegate;
import velvovan.IndexViewCallback;
import velvovan.JsonUtils;
import velvovan.LoadMoreAdapter;
import velvovan.MultiTypeAdapter;
import velvovan.RateLimiter;

/**
 * 游戏大厅首页：玩过的游戏一行，下面是分页加载的单元格列表（标题、四个游戏一行、轮播图）
 */
public class GameCenterIndexView extends FrameLayout {
    /**
     * Both requestPlayedGames and loadPage post here; only the action field tells the two requests
     * apart.
     */
    public static final String API_URL = "https://gapi.gameserver.example//api/h5gameList.ashx";

    public RecyclerView recyclerView;
    public LoadMoreAdapter<MultiTypeAdapter<JSONObject>> adapter;
    /**
     * The cell adapter is built over this same list, so renderItems changes it in place and never
     * assigns a new list.
     */
    public List<JSONObject> items = new ArrayList<>();
    public View playedGamesLayout;
    /**
     * Filled in the constructor in slotIds order; index 0 to 5 is what getPlayedGameView1 to
     * getPlayedGameView6 return.
     */
    public ImageView[] playedGames = new ImageView[6];
    public RateLimiter clickLimiter = new RateLimiter();
    public IOnRefresh refreshListener;
    /**
     * Set by loadPage and cleared only through setLoading; while it is true, load-more requests
     * are dropped.
     */
    public boolean loading;
    public boolean hasMore;
    /**
     * The page last requested, not the last received: it is raised before the request goes out and
     * reset to 1 on a refresh.
     */
    public int pageNo;

    public GameCenterIndexView(Context context) {
        this(context, null);
    }

    public GameCenterIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the layout's children to this FrameLayout, so the
        // findViewById calls below find them.
        inflate(context, R.layout.view_gamecenter_index, this);
        playedGamesLayout = findViewById(R.id.ll_played);
        int[] slotIds = {R.id.iv_played1, R.id.iv_played2, R.id.iv_played3, R.id.iv_played4, R.id.iv_played5, R.id.iv_played6};
        for (int i = 0; i < slotIds.length; i++) {
            playedGames[i] = findViewById(slotIds[i]);
        }
        recyclerView = findViewById(R.id.recycler_index);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        MultiTypeAdapter<JSONObject> cells = new MultiTypeAdapter<JSONObject>(context, items)
                .addItemType(new IndexTitleDelegate())
                .addItemType(new IndexNormalContentDelegate())
                .addItemType(new BannerItemType());
        // The outer adapter is the one set on the RecyclerView and the one renderItems notifies.
        adapter = new LoadMoreAdapter<>(cells);
        adapter.setLoadMoreView(new View(context));
        // The listener is given this view, so it can call loadPage(view, true) on the same state.
        adapter.setLoadMoreListener(new IndexLoadMoreListener(this));
        recyclerView.setAdapter(adapter);
        // Both requests start from the constructor, so the view begins loading as soon as it is
        // created.
        requestPlayedGames(context, new IndexPlayedGamesCallback(this));
        loadPage(this, false);
    }

    /**
     * Keeps the listener for getRefreshListener, then repeats the constructor's two requests;
     * loadPage(false) is not blocked by loading, so a refresh is sent even while a page is still
     * on its way.
     */
    public void onListRefresh(IOnRefresh refreshListener) {
        this.refreshListener = refreshListener;
        requestPlayedGames(getContext(), new IndexPlayedGamesCallback(this));
        loadPage(this, false);
    }

    /**
     * Asks for the played games of the six slots; the class view's header asks the same way.
     */
    public static void requestPlayedGames(Context context, ApiClient.Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "getListPlayed");
        params.put("pageno", "1");
        // Six matches the six icon slots in the header row.
        params.put("pagesize", "6");
        ApiClient.postForm(context, API_URL, params, "", callback);
    }

    public static void setLoading(GameCenterIndexView view, boolean loading) {
        view.loading = loading;
    }

    public static IOnRefresh getRefreshListener(GameCenterIndexView view) {
        return view.refreshListener;
    }

    public static int getPageNo(GameCenterIndexView view) {
        return view.pageNo;
    }

    public static void setHasMore(GameCenterIndexView view, boolean hasMore) {
        view.hasMore = hasMore;
    }

    public static boolean hasMore(GameCenterIndexView view) {
        return view.hasMore;
    }

    /**
     * Requests the next page when loadMore, else page 1. While a page is loading, a load-more
     * request is dropped; a refresh still goes out.
     */
    public static void loadPage(GameCenterIndexView view, boolean loadMore) {
        // With loading true, loadMore true returns at once, but loadMore false falls through and
        // restarts at page 1.
        if (view.loading && loadMore) {
            return;
        }
        view.loading = true;
        // With pageNo 3, a load-more asks for page 4 and a refresh asks for page 1.
        view.pageNo = loadMore ? view.pageNo + 1 : 1;
        Map<String, String> params = new HashMap<>();
        params.put("action", "getIndexList");
        params.put("pageno", "" + view.pageNo);
        // The callback keeps loadMore so the answer can be appended or can replace the list.
        ApiClient.postForm(view.getContext(), API_URL, params, "", new IndexViewCallback(view, loadMore));
    }

    public static void renderItems(GameCenterIndexView view, JSONArray array, boolean loadMore) {
        // A refresh replaces the cells and a load-more appends. optJSONObject skips elements that
        // are not objects, so [{…}, 5, {…}] adds two cells.
        if (!loadMore) {
            view.items.clear();
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                view.items.add(item);
            }
        }
        // A full notify on the outer adapter, so the footer and every cell are bound again.
        view.adapter.notifyDataSetChanged();
    }

    public static View getPlayedGamesLayout(GameCenterIndexView view) {
        return view.playedGamesLayout;
    }

    public static ImageView getPlayedGameView1(GameCenterIndexView view) {
        return view.playedGames[0];
    }

    public static ImageView getPlayedGameView2(GameCenterIndexView view) {
        return view.playedGames[1];
    }

    public static ImageView getPlayedGameView3(GameCenterIndexView view) {
        return view.playedGames[2];
    }

    public static ImageView getPlayedGameView4(GameCenterIndexView view) {
        return view.playedGames[3];
    }

    public static ImageView getPlayedGameView5(GameCenterIndexView view) {
        return view.playedGames[4];
    }

    public static ImageView getPlayedGameView6(GameCenterIndexView view) {
        return view.playedGames[5];
    }

    /**
     * Shows a played game's icon; a tap starts the game.
     */
    public static void bindGame(GameCenterIndexView view, ImageView slot, JSONObject game) {
        // A game without GID gives the listener an empty id.
        bindSlot(slot, game, new GameCenterClickListener(view, JsonUtils.optString(game, "GID", "")));
    }

    /**
     * Shows a played game's (URL-encoded) icon in a slot of this view or of the class view's
     * header, with the slot's click.
     */
    public static void bindSlot(ImageView slot, JSONObject game, View.OnClickListener click) {
        Context context = slot.getContext();
        // The icon URL is URL-decoded before loading, with corners rounded by 8 dp converted to
        // pixels and the mipmap shown as placeholder.
        ImageLoaderHelper.loadRoundedImage(context, slot, URLDecoder.decode(JsonUtils.optString(game, "ICON", "")), DensityUtils.dp2px(context, 8), R.mipmap.velvovan_zwt);
        slot.setOnClickListener(click);
    }

    /**
     * An empty slot: a placeholder image, and a tap goes to the row (my games).
     */
    public static void bindDefaultIcon(GameCenterIndexView view, ImageView slot, int resId) {
        slot.setImageResource(resId);
        // View.setOnClickListener makes the view clickable even when given null, so
        // setClickable(false) must come after it for the slot to stop taking taps.
        slot.setOnClickListener(null);
        slot.setClickable(false);
    }

    public static RateLimiter getClickLimiter(GameCenterIndexView view) {
        return view.clickLimiter;
    }

    public static Context getHostContext(GameCenterIndexView view) {
        return view.getContext();
    }
}

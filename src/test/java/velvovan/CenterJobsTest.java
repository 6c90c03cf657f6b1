/*
 * Drives the game-center screens under Robolectric against a local GameCenterServer that each test
 * starts and stops, and clears any GameCenterConfig a test sets so later tests see the defaults.
 * Each test builds an activity, waits with MainLooper.await for the asynchronous loads, acts on
 * views, and checks the next started Intent through the shadow activity. The helper methods scroll
 * a RecyclerView until a row's holder exists, send synthetic touch events, and build a cell
 * delegate that records which layout bound a cell. The last tests check the adapters, the vertical
 * refresh layout and the click limiter on their own, without a loaded screen.
 */
package velvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static velvovan.MainLooper.await;
import static velvovan.MainLooper.idle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.aiwan.littlegame.R;
import com.lz.aiwan.littlegame.activity.ClassDetailActivity;
import com.lz.aiwan.littlegame.activity.CommonWebViewActivity;
import com.lz.aiwan.littlegame.activity.GameCenterTypeClass;
import com.lz.aiwan.littlegame.activity.GameCenterTypeIndex;
import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.activity.MyGameActivity;
import com.lz.aiwan.littlegame.banner.BannerLayout;
import com.lz.aiwan.littlegame.baserecycler.swiperdelrecycler.SwipeMenuLayout;
import com.lz.aiwan.littlegame.bean.GameCenterConfig;
import com.lz.aiwan.littlegame.gameview.GameCenterClassView;
import com.lz.aiwan.littlegame.gameview.GameCenterIndexView;
import com.lz.aiwan.littlegame.utils.LzLittleGame;
import com.lz.aiwan.littlegame.utils.VerticalSwipeRefreshLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.GameCenterServer;

/** Jobs of the game-center screens: index and class tabs, class detail, my games, banner. */
@RunWith(RobolectricTestRunner.class)
public class CenterJobsTest {
    private GameCenterServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a server of its own, and tearDown stops it.
        server = GameCenterServer.start();
    }

    @After
    public void tearDown() throws Exception {
        // The config lives on the LzLittleGame singleton, so without this reset the colours set in
        // screensUseConfigColoursOrDefaults would carry into later tests.
        setConfig(null);
        server.stop();
    }


    private static void setConfig(GameCenterConfig config) {
        LzLittleGame.getInstance().setGameCenterConfig(config);
    }

    /**
     * getNextStartedActivity takes one queued intent off per call and returns null when none is
     * queued, which the rebind check in the banner test relies on.
     */
    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * scrollToPosition only requests a layout, and findViewHolderForAdapterPosition returns null
     * until that row is laid out, so the method polls before reading the holder.
     */
    private static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The down time and the event time are both now, with no meta state, and the event is recycled
     * after the synchronous dispatch.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * The delegate claims every item and appends its own layout id to bound on each convert, so a
     * test can see which delegate bound a cell.
     */
    private static ItemViewDelegate<JSONObject> cell(int layout, List<Integer> bound) {
        return new ItemViewDelegate<JSONObject>() {
            public int getLayoutId() { return layout; }
            public boolean isForViewType(JSONObject item, int position) { return true; }
            public void convert(BaseViewHolder holder, JSONObject item, int position) { bound.add(layout); }
        };
    }

    @Test
    public void indexTabShowsPlayedGamesPagesCellsAndRefreshes() throws Exception {
        GameCenterTypeIndex activity = Robolectric.buildActivity(GameCenterTypeIndex.class).setup().get();
        GameCenterIndexView view = activity.indexView;
        // The test waits until both the played-games row is shown and at least four cells of the
        // first page have arrived.
        await(() -> view.playedGamesLayout.getVisibility() == View.VISIBLE && view.items.size() >= 4);
        // The first page begins with a celltype 3 cell followed by a celltype 1 cell.
        assertEquals(3, view.items.get(0).getInt("celltype"));
        assertEquals(1, view.items.get(1).getInt("celltype"));
        // Scrolling to the load-more row fetches pages until an empty one.
        await(() -> {
            // Each poll scrolls to the last adapter position, where the load-more row sits, and
            // the loop ends only once no more pages are expected and no request is in flight.
            view.recyclerView.scrollToPosition(view.adapter.getItemCount() - 1);
            return !view.hasMore && !view.loading;
        });
        // The result is 8 items with pageNo at 3.
        assertEquals(8, view.items.size());
        assertEquals(3, view.pageNo);

        // A bound slot starts the game by its gid; empty slots show placeholders.
        view.playedGames[0].performClick();
        Intent intent = started(activity);
        assertEquals(H5GameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1003", intent.getStringExtra("gid"));
        // Slot 3 has no game, so it shows the mr_3 placeholder, which getCreatedFromResId
        // identifies.
        assertEquals(R.mipmap.mr_3, shadowOf(view.playedGames[3].getDrawable()).getCreatedFromResId());
        // A tap on the whole row, rather than on a slot, opens the my-games screen.
        view.playedGamesLayout.performClick();
        assertEquals(MyGameActivity.class.getName(), started(activity).getComponent().getClassName());

        // Pull-to-refresh asks again for the played games and page 1, and stops the spinner.
        int asked = server.actions().size();
        // The spinner is turned on first, so the await can see the listener turn it off.
        activity.refreshLayout.setRefreshing(true);
        // The listener is called directly instead of through a pull gesture.
        new GameCenterTypeRefreshListener(activity).onRefresh();
        await(() -> !activity.refreshLayout.isRefreshing() && !view.loading);
        // Each action is recorded as "file:action".
        List<String> actions = server.actions().subList(asked, server.actions().size());
        assertTrue(actions.contains("h5gameList.ashx:getListPlayed"));
        assertTrue(actions.contains("h5gameList.ashx:getIndexList"));
        // After the refresh the list is rebuilt from page 1, so the same first cell comes back.
        assertEquals(3, view.items.get(0).getInt("celltype"));

        // Where two cell delegates match, the one that chose the view type binds the cell.
        List<Integer> bound = new ArrayList<>();
        // Both delegates match every item, so the manager must bind with the delegate it picked
        // for the view type and not with the first one that matches.
        ItemViewDelegateManager<JSONObject> cells = new ItemViewDelegateManager<JSONObject>().addDelegate(cell(1, bound)).addDelegate(cell(2, bound));
        // The holder is null because the recording delegate never touches it.
        cells.convert(null, view.items.get(0), 0);
        // bound.get(0) is the layout of the delegate that bound the cell, and it must equal the
        // layout of the delegate that the view type resolves to.
        assertEquals(cells.getDelegate(cells.getItemViewType(view.items.get(0), 0)).getLayoutId(), (int) bound.get(0));
    }

    @Test
    public void classTabShowsBlocksSelectsTabsAndOpensClassDetail() throws Exception {
        GameCenterTypeClass activity = Robolectric.buildActivity(GameCenterTypeClass.class).setup().get();
        GameCenterClassView view = activity.classView;
        // Four class blocks are loaded, and both the played row and the banner are shown.
        await(() -> view.items.size() == 4 && view.playedLayout.getVisibility() == View.VISIBLE
                && view.banner.getVisibility() == View.VISIBLE);
        // The first indicator starts out selected.
        assertTrue(view.items.get(0).getBoolean("selected"));

        // A tap on indicator 2 moves the selection to it and scrolls the game list.
        row(view.indicatorList, 2).findViewById(R.id.rl_indicator).performClick();
        assertTrue(view.items.get(2).getBoolean("selected"));
        assertFalse(view.items.get(0).getBoolean("selected"));
        // The test waits until the game list brings position 3 to the top.
        await(() -> view.layoutManager.findFirstVisibleItemPosition() == 3);

        // The button in game-list row 1 opens the class detail for classid "1".
        row(view.gameList, 1).findViewById(R.id.ll_btn).performClick();
        Intent intent = started(activity);
        assertEquals(ClassDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("classid"));
    }

    @Test
    public void classDetailPagesToTheLastPageAndNeedsClassId() throws Exception {
        // The class name travels URL-encoded, and the activity shows it decoded as the title.
        Intent intent = new Intent().putExtra("classid", "1").putExtra("classname", "%E7%83%AD%E9%97%A8");
        ClassDetailActivity activity = Robolectric.buildActivity(ClassDetailActivity.class, intent).setup().get();
        assertEquals("热门", activity.titleText.getText().toString());
        // The screen pages until the server reports no more data, ending with 8 games at pageNo 3.
        await(() -> activity.noMoreData && !activity.loading);
        assertEquals(8, activity.games.size());
        assertEquals(3, activity.pageNo);

        // Without a classid extra, the activity finishes itself at once.
        assertTrue(Robolectric.buildActivity(ClassDetailActivity.class).setup().get().isFinishing());
    }

    @Test
    public void myGamesSwipeDeleteRemovesGamesAndClosesAfterTheLast() throws Exception {
        MyGameActivity activity = Robolectric.buildActivity(MyGameActivity.class).setup().get();
        // Three played games are loaded, and no further page is expected.
        await(() -> activity.gameList.size() == 3 && !activity.hasMore);
        // left is the number of games expected after each delete, counting down from 2 to 0.
        for (int left = 2; left >= 0; left--) {
            // The test always uses row 0, because removing a game shifts the next one into that
            // row.
            SwipeMenuLayout item = (SwipeMenuLayout) row(activity.gameListView, 0);
            String gid = activity.gameList.get(0).getString("GID");
            int width = item.getWidth();
            // The swipe starts 5px inside the right edge and moves left in 20px steps down to x=5,
            // enough to open the menu.
            touch(item, MotionEvent.ACTION_DOWN, width - 5, 10);
            for (int x = width - 25; x > 5; x -= 20) {
                touch(item, MotionEvent.ACTION_MOVE, x, 10);
            }
            touch(item, MotionEvent.ACTION_UP, 5, 10);
            // Waiting 400ms lets the menu's opening scroll run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            // computeScroll applies the scroller's current position, so isMenuOpen reflects the
            // finished swipe.
            item.computeScroll();
            assertTrue(item.isMenuOpen());
            ((ViewGroup) item.getChildAt(2)).getChildAt(0).performClick();
            // The delete reaches the server, and the test waits until that gid leaves the server's
            // played list.
            await(() -> !server.played().contains(gid));
            assertEquals(left, activity.gameList.size());
        }
        // Deleting the last game closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screensUseConfigColoursOrDefaults() throws Exception {
        // With no config set, the head background is 0xffffc33e and the title keeps its default
        // text.
        GameCenterTypeIndex index = Robolectric.buildActivity(GameCenterTypeIndex.class).setup().get();
        assertEquals(0xffffc33e, ((ColorDrawable) index.findViewById(R.id.ll_class_head).getBackground()).getColor());
        assertEquals("游戏中心", ((TextView) index.findViewById(R.id.tv_gamecenter_class_title)).getText().toString());

        // A partial config keeps the defaults of what it does not set.
        GameCenterConfig config = new GameCenterConfig();
        // Only the top background colour and the title colour are set, so the title text keeps its
        // default.
        config.setTopBgColor("#336699");
        config.setTitleColor("#000000");
        setConfig(config);
        // The class screen is built after setConfig, so it reads the new config when it is
        // created.
        GameCenterTypeClass classes = Robolectric.buildActivity(GameCenterTypeClass.class).setup().get();
        assertEquals(0xff336699, ((ColorDrawable) classes.findViewById(R.id.ll_class_head).getBackground()).getColor());
        TextView title = classes.findViewById(R.id.tv_gamecenter_class_title);
        assertEquals("游戏中心", title.getText().toString());
        assertEquals(0xff000000, title.getCurrentTextColor());
        MyGameActivity my = Robolectric.buildActivity(MyGameActivity.class).setup().get();
        // No back icon was configured, yet the back button still has a drawable.
        assertNotNull(((ImageView) my.findViewById(R.id.iv_back)).getDrawable());
        // The title is set on the config object after setConfig, and the next index screen built
        // shows it.
        config.setGameCenterTitle("Games");
        index = Robolectric.buildActivity(GameCenterTypeIndex.class).setup().get();
        assertEquals("Games", ((TextView) index.findViewById(R.id.tv_gamecenter_class_title)).getText().toString());
    }

    @Test
    public void bannerAdvancesOnItsOwnAndSplitsTapsIntoClickAndClick2() throws Exception {
        GameCenterTypeClass activity = Robolectric.buildActivity(GameCenterTypeClass.class).setup().get();
        BannerLayout banner = activity.classView.banner;
        // The test waits for three banner images and at least one laid-out page.
        await(() -> banner.bannerCount == 3 && banner.recyclerView.getChildCount() > 0);
        assertEquals(0, BannerLayout.getLayoutManager(banner).getCurrentPosition());
        // The looper is idled in 100ms steps past autoPlayDuration plus 1500ms, so the delayed
        // auto-advance and its scroll both run.
        for (int ms = 0; ms < banner.autoPlayDuration + 1500; ms += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Both the layout manager position and the banner index move to 1.
        assertEquals(1, BannerLayout.getLayoutManager(banner).getCurrentPosition());
        assertEquals(1, BannerLayout.getCurrentIndex(banner));

        // The page being shown is the child whose left edge is at 0.
        View page = banner.recyclerView.getChildAt(0).getLeft() == 0 ? banner.recyclerView.getChildAt(0) : banner.recyclerView.getChildAt(1);
        // Image 1 is what that page shows.
        JSONObject item = ((ImageListAdapter) banner.getAdapter()).getItems().getJSONObject(1);
        // A tap left of the screen's midpoint opens CLICK, and a tap right of it opens CLICK2;
        // only ACTION_UP is sent.
        int half = DensityUtils.getScreenWidth(activity) / 2;
        touch(page, MotionEvent.ACTION_UP, half - 10, 5);
        Intent left = started(activity);
        assertEquals(CommonWebViewActivity.class.getName(), left.getComponent().getClassName());
        assertEquals(item.getString("CLICK"), left.getStringExtra("url"));
        touch(page, MotionEvent.ACTION_UP, half + 10, 5);
        assertEquals(item.getString("CLICK2"), started(activity).getStringExtra("url"));

        // Past the last image the loop goes on forward to the first.
        int width = banner.recyclerView.getWidth();
        // The loop is bounded by two auto-play cycles with slack and stops as soon as the offset
        // reaches three widths.
        for (int ms = 0; ms < 2 * (banner.autoPlayDuration + 1500) && banner.layoutManager.offset < 3 * width; ms += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The offset keeps growing past the last image instead of jumping back, yet the position
        // comes out as 0.
        assertEquals(3 * width, (int) banner.layoutManager.offset);
        assertEquals(0, BannerLayout.getLayoutManager(banner).getCurrentPosition());

        // A fling moves on by the pages its distance covers.
        banner.setAutoPlaying(false);
        int pageBefore = banner.layoutManager.getPagePosition();
        // The fling is sent at 3000 px/s sideways straight to the fling listener.
        banner.recyclerView.getOnFlingListener().onFling(3000, 0);
        // 2500ms lets the fling's scroll settle on a page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(banner.layoutManager.getPagePosition() > pageBefore);

        // A row rebound to an item without IMG keeps no tap of the item it showed before.
        ImageListAdapter images = new ImageListAdapter(activity, new JSONArray().put(item).put(new JSONObject()));
        // One holder is bound first to the full item and then to the empty one, the way a recycled
        // row is reused.
        ImageListAdapter.ImageViewHolder holder = images.onCreateViewHolder(banner.recyclerView, 0);
        images.onBindViewHolder(holder, 0);
        images.onBindViewHolder(holder, 1);
        // After the rebind, a tap starts nothing.
        touch(holder.imageView, MotionEvent.ACTION_UP, 5, 5);
        assertNull(started(activity));
    }

    @Test
    public void loadMoreRowIsLastAndSpansTheGrid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<JSONObject> games = new ArrayList<>();
        games.add(new JSONObject());
        LoadMoreAdapter<GameListAdapter> adapter = new LoadMoreAdapter<>(new GameListAdapter(activity, R.layout.item_class_detail, games));
        // Without a load-more view, the count equals the wrapped adapter's single item.
        assertEquals(1, adapter.getItemCount());
        adapter.setLoadMoreView(new View(activity));
        // Setting a load-more view adds one row after the items.
        assertEquals(2, adapter.getItemCount());
        assertFalse(LoadMoreAdapter.isFooterAt(adapter, 0));
        assertTrue(LoadMoreAdapter.isFooterAt(adapter, 1));
        assertEquals(LoadMoreAdapter.TYPE_LOAD_MORE, adapter.getItemViewType(1));

        RecyclerView list = new RecyclerView(activity);
        GridLayoutManager grid = new GridLayoutManager(activity, 4);
        list.setLayoutManager(grid);
        list.setAdapter(adapter);
        // setAdapter installs the span lookup, in which items take one span and the load-more row
        // takes all 4.
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(4, grid.getSpanSizeLookup().getSpanSize(1));
    }

    @Test
    public void classListHeaderComesFirstAndSpansTheGrid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<JSONObject> blocks = new ArrayList<>();
        blocks.add(new JSONObject());
        SimpleHeaderFooterAdapter adapter = new SimpleHeaderFooterAdapter(new GameBlockAdapter(activity, R.layout.item_game_block, blocks));
        adapter.addHeader(new View(activity));
        assertEquals(2, adapter.getItemCount());
        // The header uses view type 100000, and the wrapped adapter's item keeps type 0.
        assertEquals(100000, adapter.getItemViewType(0));
        assertEquals(0, adapter.getItemViewType(1));

        RecyclerView list = new RecyclerView(activity);
        GridLayoutManager grid = new GridLayoutManager(activity, 3);
        list.setLayoutManager(grid);
        list.setAdapter(adapter);
        // The header spans all 3 columns, and blocks take one each.
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(1));
    }

    @Test
    public void verticalRefreshLayoutLeavesSidewaysMovesToTheChild() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VerticalSwipeRefreshLayout layout = new VerticalSwipeRefreshLayout(activity);
        layout.addView(new View(activity));
        long now = SystemClock.uptimeMillis();
        // The DOWN at (100,100) records where the gesture began.
        layout.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // A move of dx 100 and dy 10 is mostly sideways, so the layout declines the gesture and
        // leaves it to the child.
        assertFalse(layout.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 200, 110, 0)));
        assertTrue(layout.declined);
        // Once the gesture is declined, even a large vertical move stays with the child.
        assertFalse(layout.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 200, 400, 0)));
        // A new DOWN starts a new gesture and clears declined.
        layout.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        assertFalse(layout.declined);
    }

    @Test
    public void clickLimiterDropsARepeatWithinHalfASecond() {
        RateLimiter limiter = new RateLimiter();
        // A second call with the same key within the window is limited, while a different key is
        // not.
        assertFalse(limiter.isLimited("a"));
        assertTrue(limiter.isLimited("a"));
        assertFalse(limiter.isLimited("b"));
        // Without a key, each calling method has a limiter of its own.
        java.util.function.BooleanSupplier first = () -> limiter.isLimited(null), second = () -> limiter.isLimited(null);
        assertFalse(first.getAsBoolean());
        assertFalse(second.getAsBoolean());
        // A second call from the first lambda within the window is limited.
        assertTrue(first.getAsBoolean());
    }
}

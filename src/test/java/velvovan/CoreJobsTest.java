/*
 * Exercises the library's core entry points under Robolectric against a local game-center server
 * started for each test. The game-list loaders report through Answer, which records status and
 * list, and awaitAnswer polls the main looper until a status arrives. The failure cases redirect
 * requests through the littlegame.server system property, which tearDown clears. Other tests check
 * launcher intents, JS call strings on a ResWebView, action routing, request signing, reading
 * shell output, the unzip listener events and the battery history.
 */
package velvovan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static velvovan.MainLooper.await;
import static velvovan.MainLooper.idle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.lz.aiwan.littlegame.activity.ClassDetailActivity;
import com.lz.aiwan.littlegame.activity.CommonWebViewActivity;
import com.lz.aiwan.littlegame.activity.GameCenterTypeClass;
import com.lz.aiwan.littlegame.activity.GameCenterTypeIndex;
import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.activity.MyGameActivity;
import com.lz.aiwan.littlegame.bean.ClassGameModel;
import com.lz.aiwan.littlegame.bean.GameModel;
import com.lz.aiwan.littlegame.bean.IClassGameListCallback;
import com.lz.aiwan.littlegame.bean.IGameListCallback;
import com.lz.aiwan.littlegame.utils.ResWebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.battery.BatteryMonitor;
import standin.GameCenterServer;

/** Jobs of the core area: game lists, screen starts, JS calls, click routing, signing, unzip, battery. */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {
    private GameCenterServer server;
    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = GameCenterServer.start();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing the property keeps a redirect set by one test out of the next.
        System.clearProperty("littlegame.server");
    }


    /** Records the one answer of a game-list callback. */
    static class Answer implements IGameListCallback, IClassGameListCallback {
        Integer status;
        List<?> list;

        @Override
        @SuppressWarnings("unchecked")
        public void onGameListCallBack(int status, List list, String msg) {
            this.status = status;
            this.list = list;
        }
    }

    /**
     * The answer object is returned so the caller can read it in the same expression.
     */
    private Answer awaitAnswer(Answer answer) throws Exception {
        await(() -> answer.status != null);
        return answer;
    }

    @Test
    public void gameListsHandTheServersGamesAndClasses() throws Exception {
        Answer played = new Answer();
        GameLauncher.loadPlayedGames(app, played);
        awaitAnswer(played);
        assertEquals(200, (int) played.status);
        List<String> gids = new ArrayList<>();
        for (Object game : played.list) gids.add(((GameModel) game).getGid());
        // The played gids come back in the server's order.
        assertEquals(server.played(), gids);

        Answer all = new Answer();
        GameLauncher.loadAllGames(app, all);
        awaitAnswer(all);
        assertEquals(200, (int) all.status);
        // All 12 games are handed over, and the first one is gid 1001.
        assertEquals(12, all.list.size());
        GameModel first = (GameModel) all.list.get(0);
        assertEquals("1001", first.getGid());
        assertEquals("凑数达人", first.getGname());

        Answer classes = new Answer();
        GameLauncher.loadAllClassGames(app, classes);
        awaitAnswer(classes);
        assertEquals(200, (int) classes.status);
        assertEquals(4, classes.list.size());
        ClassGameModel puzzle = (ClassGameModel) classes.list.get(1);
        assertEquals("2", puzzle.getClassid());
        // The class name reaches the host as the server sends it, URL-encoded.
        assertEquals("休闲益智", URLDecoder.decode(puzzle.getClassname(), "UTF-8"));
        assertFalse(puzzle.getData().isEmpty());
    }

    @Test
    public void gameListsReportAFailedRequestAndANullContext() throws Exception {
        // No server at all, then a server that answers 404.
        for (String failing : new String[]{"http://127.0.0.1:1", server.baseUrl() + "/none"}) {
            // The property is set before the loads, so each request goes to the failing target.
            System.setProperty("littlegame.server", failing);
            Answer[] answers = {new Answer(), new Answer(), new Answer()};
            GameLauncher.loadPlayedGames(app, answers[0]);
            GameLauncher.loadAllGames(app, answers[1]);
            GameLauncher.loadAllClassGames(app, answers[2]);
            for (Answer answer : answers) {
                // Both a refused connection and a 404 report -100 with a null list.
                assertEquals(-100, (int) awaitAnswer(answer).status);
                assertNull(answer.list);
            }
        }

        Answer[] none = {new Answer(), new Answer(), new Answer()};
        // A null context is reported as -101 without any request, so the check needs no await.
        GameLauncher.loadPlayedGames(null, none[0]);
        GameLauncher.loadAllGames(null, none[1]);
        GameLauncher.loadAllClassGames(null, none[2]);
        for (Answer answer : none) assertEquals(-101, (int) answer.status);

        // A host callback that throws hears of the list once, not a second time as -100.
        System.setProperty("littlegame.server", server.baseUrl());
        List<Integer> heard = new ArrayList<>();
        // The host callback records the status and then throws.
        GameLauncher.loadPlayedGames(app, (status, list, msg) -> {
            heard.add(status);
            throw new IllegalStateException("host");
        });
        await(() -> !heard.isEmpty());
        // idle lets any second delivery run before the check.
        idle();
        assertEquals(Arrays.asList(200), heard);
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherStartsTheRightScreens() {
        GameLauncher.startGameActivity(activity, "1003");
        Intent game = nextStarted();
        assertEquals(H5GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("1003", game.getStringExtra("gid"));

        GameLauncher.startWebViewActivity(activity, "1004");
        Intent web = nextStarted();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("1004", web.getStringExtra("gid"));

        // Type 200 opens the index screen, and type 201 opens the class screen.
        GameLauncher.startGameCenter(activity, 200);
        assertEquals(GameCenterTypeIndex.class.getName(), nextStarted().getComponent().getClassName());
        GameLauncher.startGameCenter(activity, 201);
        assertEquals(GameCenterTypeClass.class.getName(), nextStarted().getComponent().getClassName());

        // An empty gid, a null gid and an unknown center type each start nothing, so the queue
        // stays empty.
        GameLauncher.startGameActivity(activity, "");
        GameLauncher.startWebViewActivity(activity, null);
        GameLauncher.startGameCenter(activity, 202);
        assertNull(nextStarted());
    }

    @Test
    public void callJsFunctionLoadsTheEscapedCall() {
        ResWebView webView = new ResWebView(activity);
        activity.setContentView(webView);
        // The single quote, backslash and newline are escaped inside a quoted string, the number
        // is passed bare, and null becomes ''.
        GameLauncher.callJsFunction(webView, "f", "a'b\\c\n", 2, null);
        // The load is posted, so the looper has to run first.
        idle();
        assertEquals("javascript:try {if (typeof (f) == 'function') {f('a\\'b\\\\c\\n',2,'')  }"
                + "                 } catch (e) {                }", shadowOf(webView).getLastLoadedUrl());

        // The no-argument form calls g() inside the same typeof guard.
        GameLauncher.callJsFunction(webView, "g");
        idle();
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:try { if (typeof (g) == 'function') {g()"));
    }

    @Test
    public void actionHandlerRoutesUrlsAndMethods() throws Exception {
        // The url is passed on unchanged, still encoded.
        ActionHandler.handleUrl(activity, "http%3A%2F%2Fhost%2Fpage");
        Intent web = nextStarted();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http%3A%2F%2Fhost%2Fpage", web.getStringExtra("url"));

        ActionHandler.dispatchAction(activity, new JSONObject("{\"method\":\"OpenMyGame\"}"));
        assertEquals(MyGameActivity.class.getName(), nextStarted().getComponent().getClassName());

        ActionHandler.dispatchAction(activity,
                new JSONObject("{\"method\":\"OpenClassDetail\",\"classid\":\"3\",\"classname\":\"%E6%A3%8B\"}"));
        Intent detail = nextStarted();
        assertEquals(ClassDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("classid"));
        assertEquals("%E6%A3%8B", detail.getStringExtra("classname"));

        // An empty url, a null action and an unknown method each start nothing.
        ActionHandler.handleUrl(activity, "");
        ActionHandler.dispatchAction(activity, null);
        ActionHandler.dispatchAction(activity, new JSONObject("{\"method\":\"Unknown\"}"));
        assertNull(nextStarted());

        // From a non-Activity context the screen starts in a new task.
        ActionHandler.handleUrl(app, "http://host/page");
        Intent fromApp = shadowOf(app).getNextStartedActivity();
        assertTrue((fromApp.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void signRequestKeepsTheQueryAndMapsTheServer() {
        // While requests are mapped to the local server, the host is replaced by its base URL, the
        // path and the existing query are kept, and the signing parameters follow an '&'.
        String signed = ApiClient.signRequest(app, "https://gapi.gameserver.example//page/a.aspx?stoprefresh=1&x=y", "", null);
        assertTrue(signed, signed.startsWith(server.baseUrl() + "//page/a.aspx?stoprefresh=1&x=y&"));
        assertTrue(signed, signed.contains("&sign="));
        // Md5Util is checked against a fixed 32-digit lowercase hex digest of a non-ASCII input.
        assertEquals("aed1dfbc31703955e64806b799b67645", Md5Util.md5("中"));

        System.clearProperty("littlegame.server");
        // Once the mapping is cleared, the URL keeps its own host and gets a '?' because it has no
        // query.
        String plain = ApiClient.signRequest(app, "https://gapi.gameserver.example//page/a.aspx", "", null);
        assertTrue(plain, plain.startsWith("https://gapi.gameserver.example//page/a.aspx?"));
    }

    /**
     * The timeout ends the test if the command blocks on a full pipe, since 200000 characters
     * exceed a typical pipe buffer.
     */
    @Test(timeout = 20000)
    public void shellOutputLargerThanThePipeIsReadWhole() {
        assertEquals(200000, ShellExecutor.getInstance().exec("head -c 200000 /dev/zero | tr '\\0' a").length());
    }

    /** Records the unzip events in order. */
    static class Unzip implements GameFileUtils.UnzipListener {
        final List<String> events = new ArrayList<>();

        @Override public void onStart() { events.add("start"); }
        @Override public void onFinish() { events.add("finish"); }
        @Override public void onError(String message) { events.add("error"); }
        @Override public void onProgress(int percent) { if (percent == 100) events.add("100"); }

        boolean ended() { return events.contains("finish") || events.contains("error"); }
    }

    /**
     * The archive holds one entry, g1/index.html, of size zero bytes.
     */
    private File zip(File dir, int size) throws Exception {
        File file = new File(dir, "game.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry("g1/index.html"));
            out.write(new byte[size]);
            out.closeEntry();
        }
        return file;
    }

    @Test
    public void unzipChainUnpacksAndRefusesASmallZip() throws Exception {
        File dir = new File(app.getFilesDir(), "games");
        dir.mkdirs();
        Unzip big = new Unzip();
        // A 30000-byte entry unpacks with start, 100 and finish, in that order.
        GameFileUtils.unzip(zip(dir, 30000).getPath(), dir.getPath(), big);
        await(big::ended);
        assertEquals(Arrays.asList("start", "100", "finish"), big.events);
        assertEquals(30000, new File(dir, "g1/index.html").length());

        // The earlier output is deleted, so the next check sees only what the second unzip writes.
        new File(dir, "g1/index.html").delete();
        Unzip small = new Unzip();
        // A 20000-byte entry is refused with start followed by error, and nothing is extracted.
        GameFileUtils.unzip(zip(dir, 20000).getPath(), dir.getPath(), small);
        await(small::ended);
        assertEquals(Arrays.asList("start", "error"), small.events);
        assertFalse(new File(dir, "g1/index.html").exists());
    }

    @Test
    public void batteryHistoryKeepsTheRecentStatesAndLevelStaysUnknown() throws Exception {
        // The monitor is a singleton, and its level is -1 until a level is known.
        BatteryMonitor monitor = BatteryMonitor.getInstance(app);
        assertEquals(-1, monitor.getBatteryLevel());
        assertEquals("-1", monitor.getBatteryLevelText());

        // With the stand-in's empty strings, a sticky broadcast under the empty action carries the state.
        Field history = BatteryMonitor.class.getDeclaredField("levelHistory");
        history.setAccessible(true);
        List<Integer> states = new ArrayList<>();
        for (int i = 1; i <= 21; i++) {
            // The broadcast is sticky, so recordBatteryState can read it afterwards.
            app.sendStickyBroadcast(new Intent("").putExtra("", i));
            monitor.recordBatteryState();
            // This is the state expected for broadcast i, for example 30100 for i = 3.
            states.add(i * 10000 + 100);
            // Up to twenty recordings, every state is kept in order.
            if (i == 20) assertEquals(states, history.get(monitor));
        }
        // Past twenty, the history is trimmed to the last ten; the recent states are the last ten.
        assertEquals(states.subList(11, 21), history.get(monitor));
        // getRecentStates returns the same last ten states as an int array.
        int[] recent = new int[10];
        for (int i = 0; i < 10; i++) recent[i] = states.get(11 + i);
        assertArrayEquals(recent, monitor.getRecentStates());
    }
}

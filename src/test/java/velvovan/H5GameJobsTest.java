/*
 * Drives H5GameActivity under Robolectric against a local GameCenterServer and checks each game
 * job by what the WebView is told to load. The LoadsWebView shadow records every loadUrl in one
 * static list. start waits until the activity has loaded something. call sends a bridge URL
 * through the activity's WebViewClient and waits for the matching javascript callback in that
 * list, and loaded searches the list by substring. setUp starts a fresh server and empties the
 * list before each test. Tests that stop the server mid-way start a new one so that tearDown has a
 * running server to stop.
 */
package velvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static velvovan.MainLooper.await;
import static velvovan.MainLooper.idle;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.lz.aiwan.littlegame.R;
import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.utils.JavaScriptInterface;
import com.lz.aiwan.littlegame.utils.LzLittleGame;

import java.io.File;
import java.io.FileInputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import standin.GameCenterServer;

/** Jobs of the h5game area: playing a game, its bridge, JS interface, ranking, share and exit. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = H5GameJobsTest.LoadsWebView.class)
public class H5GameJobsTest {

    /** Keeps every loadUrl of the game WebView. */
    @Implements(WebView.class)
    public static class LoadsWebView extends ShadowWebView {
        /**
         * Static, so it outlives each WebView and collects loads from every activity a test
         * starts. Only setUp or a test itself clears it, which is why answers to earlier calls
         * stay findable.
         */
        static final List<String> loads = new ArrayList<>();

        @Implementation
        protected void loadUrl(String url) {
            // Guarded by the list's own monitor, the same one loaded() takes, so an add cannot
            // happen while the test is iterating the list.
            synchronized (loads) {
                loads.add(url);
            }
            // Calls the plain shadow too, so its own record of the last loaded URL stays current.
            super.loadUrl(url);
        }
    }

    private GameCenterServer server;

    @Before
    public void setUp() throws Exception {
        server = GameCenterServer.start();
        LoadsWebView.loads.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }


    /**
     * Returns the first recorded load that contains part, in load order, or null when none does.
     * The await loops poll it until it is non-null.
     */
    private static String loaded(String part) {
        synchronized (LoadsWebView.loads) {
            for (String url : LoadsWebView.loads) {
                if (url.contains(part)) return url;
            }
        }
        return null;
    }

    /**
     * Builds and sets up an H5GameActivity for the gid, then runs the main looper until the
     * activity is finishing, or until it has a WebView and at least one URL is recorded. && binds
     * tighter than ||, so a finishing activity ends the wait even without a WebView. The list is
     * not cleared here, so a second start in the same test returns as soon as the new WebView
     * exists.
     */
    private static H5GameActivity start(String gid) throws Exception {
        final H5GameActivity a = Robolectric.buildActivity(H5GameActivity.class,
                new Intent().putExtra("gid", gid)).setup().get();
        await(() -> a.isFinishing() || a.webView != null && !LoadsWebView.loads.isEmpty());
        return a;
    }

    /** Runs one ldjsbridge call and waits for the page's answer to it. */
    private static String call(H5GameActivity a, String action, String argsJson, final String id) throws Exception {
        // Taking the activity's own WebViewClient and feeding it the URL acts as the page
        // navigating to it.
        WebViewClient client = shadowOf(a.webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(a.webView, "ldjsbridge://H5GameBridge/" + action
                + "?callbackId=" + id + "&args=" + URLEncoder.encode(argsJson, "UTF-8")));
        // The answer is a load containing ._callback('id', so each id must be new within a test,
        // since a reused id would match the older answer still in the list.
        await(() -> loaded("._callback('" + id + "'") != null);
        return loaded("._callback('" + id + "'");
    }

    @Test
    public void startAsksConfigDownloadsUnpacksAndLoadsLocalGame() throws Exception {
        // Collects gid and name from the play callback to show that it fires once, with the
        // started gid.
        final List<String> played = new ArrayList<>();
        LzLittleGame.getInstance().setGamePlayCallback((gid, name) -> played.add(gid + " " + name));
        try {
            H5GameActivity a = start("1007");
            await(() -> loaded("file://") != null);
            assertTrue(server.actions().contains("h5game.ashx:getGameConfig"));
            assertEquals(1, played.size());
            assertTrue(played.get(0).startsWith("1007 "));
            // Exactly one zip was fetched for the first start.
            assertEquals(1, server.zipDownloads());
            assertTrue(loaded("file://").endsWith("/h5game/g1007/index.html"));
            assertTrue(new File(loaded("file://").substring(7)).exists());
            // 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
            assertEquals(0, a.getRequestedOrientation());

            // A second start finds the unpacked game at its version.
            LoadsWebView.loads.clear();
            start("1007");
            await(() -> loaded("file://") != null);
            // Still one download, because the second start reused the unpacked files instead of
            // fetching the zip again.
            assertEquals(1, server.zipDownloads());
        } finally {
            // The callback lives on the LzLittleGame singleton, so it is reset in finally to keep
            // it out of later tests.
            LzLittleGame.getInstance().setGamePlayCallback(null);
        }
    }

    @Test
    public void failedDownloadPlaysOnline() throws Exception {
        H5GameActivity a = start("1001");
        await(() -> loaded("file://") != null);
        LoadsWebView.loads.clear();
        System.clearProperty(GameCenterServer.PROPERTY);
        H5GameActivity.setZipVersion(a, "2");
        H5GameActivity.setZipUrl(a, "http://127.0.0.1:1/zip/1001.zip");
        H5GameActivity.startGame(a, "1");
        await(() -> !LoadsWebView.loads.isEmpty());
        assertEquals(a.gameUrl, LoadsWebView.loads.get(0));
        assertTrue(a.gameUrl.endsWith("/game/1001/index.html"));
    }

    @Test
    public void configErrorLoadsErrorPageAndEmptyAnswerFinishes() throws Exception {
        H5GameActivity a = start("9999");
        await(() -> loaded("game_error.aspx") != null);
        assertTrue(loaded("game_error.aspx").startsWith(server.baseUrl()));
        // The error page URL is expected to sit on the server's base URL and to carry a sign
        // parameter.
        assertTrue(loaded("game_error.aspx").contains("sign="));
        // Feeding the config callback an empty answer directly, without the server, is expected to
        // finish the activity.
        new GameConfigCallback(a).onSuccess("");
        assertTrue(a.isFinishing());
    }

    @Test
    public void bridgeLocalDataReachesServer() throws Exception {
        H5GameActivity a = start("1001");
        // A save without a key stores nothing and leaves later saves working.
        call(a, "setAppLocalData", "[]", "0");
        // '0' in the answer marks a successful keyed save, after which the server holds level=3
        // for gid 1001.
        assertTrue(call(a, "setAppLocalData", "[\"level\",\"3\"]", "1").contains("'0'"));
        assertEquals("3", server.gameData("1001").get("level"));
        call(a, "setAppLocalData", "[\"coins\",\"9\"]", "2");
        // Removing level leaves coins in place, so removal works per key.
        call(a, "removeAppLocalData", "[\"level\"]", "3");
        assertFalse(server.gameData("1001").containsKey("level"));
        assertEquals("9", server.gameData("1001").get("coins"));
        // Clearing empties the whole server-side store for the gid.
        call(a, "clearAppLocalData", "[]", "4");
        assertTrue(server.gameData("1001").isEmpty());

        // The game data comes back with the next start.
        call(a, "setAppLocalData", "[\"level\",\"4\"]", "5");
        // The list is not cleared, so start returns as soon as b has a WebView, and the wait on
        // gameDataLoaded is what covers the data request.
        H5GameActivity b = start("1001");
        await(() -> b.gameDataLoaded);
        assertEquals("4", b.gameData.get("level"));
    }

    @Test
    public void bridgeScoreConfigAndFailure() throws Exception {
        H5GameActivity a = start("1001");
        // Submitting 120 answers '0', and getHighScore then reports that score as userscore "120".
        assertTrue(call(a, "submitRanking", "[\"120\"]", "1").contains("'0'"));
        String high = call(a, "getHighScore", "[]", "2");
        assertTrue(high, high.contains("\"userscore\":\"120\""));
        String config = call(a, "queryH5GameConfig", "[\"gname\"]", "3");
        assertTrue(config, config.contains("\"key\":\"gname\""));
        // With the server stopped and the address property pointing where nothing listens, the
        // next bridge call fails, and the page gets callback '4' with result -1.
        server.stop();
        System.setProperty(GameCenterServer.PROPERTY, "http://127.0.0.1:1");
        assertTrue(call(a, "submitUserAction", "[\"open\"]", "4").contains("'4','-1'"));
        // A new server replaces the stopped one so that tearDown can stop it.
        server = GameCenterServer.start();
    }

    @Test
    public void showRankingListsServerRanking() throws Exception {
        H5GameActivity a = start("1001");
        call(a, "submitRanking", "[\"777\"]", "1");
        shadowOf(a.webView).getWebViewClient().shouldOverrideUrlLoading(a.webView,
                "ldjsbridge://H5GameBridge/showRanking?callbackId=2");
        // The dialog, its adapter and a non-empty list arrive only after the ranking request
        // answers, so the wait checks each in turn, which avoids a null dereference.
        await(() -> DialogManager.getInstance().gameDialog != null
                && DialogManager.getInstance().gameDialog.adapter != null
                && DialogManager.getInstance().gameDialog.adapter.getCount() > 0);
        assertTrue(server.actions().contains("h5game.ashx:getRanking"));
        assertTrue(DialogManager.getInstance().gameDialog.isShowing());
        // The 777 submitted above shows up in the listed items.
        assertTrue(DialogManager.getInstance().gameDialog.items.toString().contains("777"));
    }

    @Test
    public void screenShotWritesPngAndSharePanelOpens() throws Exception {
        H5GameActivity a = start("1001");
        // The argument array holds one JSON string with the URL-encoded QR text and a 300 by 400
        // size.
        String answer = call(a, "screenShotWithQRcode",
                "[\"{\\\"qrcode\\\":\\\"http%3A%2F%2Fexample.com\\\",\\\"width\\\":300,\\\"height\\\":400}\"]", "1");
        String path = answer.substring(answer.indexOf("file://") + 7, answer.indexOf("game_share.png") + 14);
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(path)) {
            assertEquals(4, in.read(head));
        }
        // The first four bytes must be the PNG file signature. They are read as ISO-8859-1 so that
        // byte 0x89 maps to a single char.
        assertEquals("\u0089PNG", new String(head, "ISO-8859-1"));
        // Without an argument the defaults are used.
        assertTrue(call(a, "screenShotWithQRcode", "[]", "3").contains("game_share.png"));
        // QR text with a stray percent sign still gives a poster.
        assertTrue(call(a, "screenShotWithQRcode", "[\"{\\\"qrcode\\\":\\\"100%\\\"}\"]", "4").contains("game_share.png"));

        // A share config with one enabled button and one disabled button.
        String share = "{\"comcfig\":{\"stype\":\"1\",\"dotype\":\"1\",\"title\":\"t\",\"des\":\"d\",\"img\":\"\",\"shareurl\":\"\"},"
                + "\"btns\":[{\"type\":\"wx\",\"status\":1},{\"type\":\"wxq\",\"status\":0}]}";
        // The args array pairs a URL-encoded title with the config. JSONObject.quote turns the
        // config into a JSON string literal, so it travels as the array's second string.
        shadowOf(a.webView).getWebViewClient().shouldOverrideUrlLoading(a.webView,
                "ldjsbridge://H5GameBridge/ShowSharePannel?callbackId=2&args="
                        + URLEncoder.encode("[\"%E5%88%86%E4%BA%AB\"," + org.json.JSONObject.quote(share) + "]", "UTF-8"));
        idle();
        // The share panel is a PopupWindow, found as the application shadow's latest popup.
        PopupWindow popup = shadowOf(a.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
    }

    @Test
    public void coinSoundLoadsAndPlays() throws Exception {
        H5GameActivity a = start("1001");
        shadowOf(a.webView).getWebViewClient().shouldOverrideUrlLoading(a.webView,
                "ldjsbridge://H5GameBridge/palyCoinSound?callbackId=1");
        // Idling lets the action reach the SoundPool load before the load is reported done.
        idle();
        // Robolectric's SoundPool does not finish a load by itself, so R.raw.velvovan_coni is
        // reported loaded here, and the test expects the sound to be played after that.
        shadowOf(SoundManager.getInstance().soundPool).notifyResourceLoaded(R.raw.velvovan_coni, true);
        assertTrue(shadowOf(SoundManager.getInstance().soundPool).wasResourcePlayed(R.raw.velvovan_coni));
    }

    @Test
    public void javaScriptInterfaceUserStage() throws Exception {
        H5GameActivity a = start("1001");
        // The interface is fetched by the name the activity registered it under, and its methods
        // are then called directly, as page JavaScript would call them.
        JavaScriptInterface js = (JavaScriptInterface) shadowOf(a.webView)
                .getJavascriptInterface(H5GameActivity.JS_INTERFACE_NAME);
        js.uploadUserStage("5");
        // Each method answers by loading a named javascript callback, and '0' marks a successful
        // upload.
        await(() -> loaded("h5GameUploadUserStageCallBack('0')") != null);
        assertEquals("5", server.stage("1001"));
        js.getCurrentUserStage();
        await(() -> loaded("h5GameGetCurrentUserStageCallBack(") != null);
        assertTrue(loaded("h5GameGetCurrentUserStageCallBack(").contains("\"userscore\":\"5\""));
        js.getUserStage();
        // For getUserStage only the arrival of the callback is checked, not its content.
        await(() -> loaded("h5GameGetUserStageCallBack(") != null);
    }

    @Test
    public void backShowsExitDialogAndConfirmFinishes() throws Exception {
        H5GameActivity a = start("1001");
        // Back does not finish the activity at once; it opens the exit dialog held by
        // DialogManager.
        a.onBackPressed();
        android.app.AlertDialog dialog = DialogManager.getInstance().dialog;
        assertTrue(dialog.isShowing());
        // Clicks the confirm view inside the dialog's own window, then idles so the dismiss and
        // the finish can run.
        dialog.getWindow().findViewById(R.id.tv_alert_game_finish_confirm).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(a.isFinishing());
    }
}

/*
 * Checks CommonWebViewActivity, the ldjsbridge plugin dispatch and GameLauncher's embedded
 * platform page against a local GameCenterServer. RecordingWebView records every loadUrl in a
 * static list and answers getUrl with the last non-javascript load, so page injections never hide
 * the real page URL. setUp starts the server, builds the detail page URL that most tests use and
 * empties the list. open starts the activity with one optional string extra. Tests that stop the
 * server start a new one before they end.
 */
package velvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static velvovan.MainLooper.await;
import static velvovan.MainLooper.idle;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.lz.aiwan.littlegame.R;
import com.lz.aiwan.littlegame.activity.CommonWebViewActivity;
import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.bean.IAddGameListCallBack;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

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

/** Jobs of the web area: the common web page, the ldjsbridge bridge and the embedded platform page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebJobsTest.RecordingWebView.class)
public class WebJobsTest {

    /**
     * Keeps every loadUrl, since the plain shadow only keeps the last one; like a real WebView,
     * getUrl ignores javascript: loads.
     */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Static and shared by every WebView in a test; only setUp and the tests themselves clear
         * it.
         */
        static final List<String> loads = new ArrayList<>();
        /**
         * Kept per WebView, and null until a non-javascript URL is loaded.
         */
        String page;

        @Implementation
        protected void loadUrl(String url) {
            loads.add(url);
            // javascript: loads are recorded but do not change the page, so bridge injection
            // leaves getUrl on the real URL.
            if (!url.startsWith("javascript:")) page = url;
            super.loadUrl(url);
        }

        @Implementation
        protected String getUrl() {
            return page;
        }
    }

    private GameCenterServer server;
    private String page;

    @Before
    public void setUp() throws Exception {
        server = GameCenterServer.start();
        // stoprefresh=1 is the query value the tests expect the activity to keep in
        // stopRefreshParam.
        page = server.baseUrl() + "/page/detail.aspx?gid=1001&stoprefresh=1";
        RecordingWebView.loads.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }


    private CommonWebViewActivity open(String key, String value) {
        Intent intent = new Intent();
        // With a null key the intent carries no extras, which the test at
        // finishesOnEmptyDetailOrWithoutExtras expects to finish the activity.
        if (key != null) intent.putExtra(key, value);
        return Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void urlExtraLoadsSignedUrlAndKeepsStopRefresh() throws Exception {
        // The url extra is passed URL-encoded. The loaded URL is expected to be the decoded page
        // with a signed query appended after &.
        CommonWebViewActivity a = open("url", URLEncoder.encode(page, "UTF-8"));
        String loaded = a.webView.getUrl();
        assertTrue(loaded, loaded.startsWith(page + "&") && loaded.contains("sign"));
        assertEquals("1", a.stopRefreshParam);
        // parseQuery maps each query key to its value.
        assertEquals("1", a.parseQuery(server.baseUrl() + "/page/a.aspx?stoprefresh=1").get("stoprefresh"));
        // Mixed content is refused, so a secure page cannot pull insecure resources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, a.webView.getSettings().getMixedContentMode());
    }

    @Test
    public void gidAsksGameDetailAndLoadsItsPage() throws Exception {
        final CommonWebViewActivity a = open("gid", "1001");
        // The page arrives only after the game-detail request answers, hence the wait on getUrl.
        await(() -> a.webView.getUrl() != null);
        assertTrue(server.actions().contains("h5game.ashx:getGameDetail"));
        // The page URL from the detail answer keeps gid and stoprefresh, and gains a signed query
        // after the last &.
        assertTrue(a.webView.getUrl().startsWith(server.baseUrl() + "/page/game.aspx?gid=1001&stoprefresh=1&"));
        assertEquals("1", a.stopRefreshParam);
        assertFalse(a.isFinishing());
    }

    @Test
    public void finishesOnEmptyDetailOrWithoutExtras() throws Exception {
        CommonWebViewActivity a = open("url", page);
        // A status 0 answer with an empty pageurl leaves no page to show, and the activity is
        // expected to finish.
        new CommonWebViewCallback(a).onSuccess("{\"status\":\"0\",\"pageurl\":\"\"}");
        assertTrue(a.isFinishing());
        assertTrue(open(null, null).isFinishing());
    }

    @Test
    public void backFinishes() throws Exception {
        CommonWebViewActivity a = open("url", page);
        // The back view in the title bar finishes the activity directly.
        a.findViewById(R.id.rl_aiwan_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void pullToRefreshReloadsAndStopsSpinner() throws Exception {
        CommonWebViewActivity a = open("url", page);
        idle();
        String url = a.webView.getUrl();
        RecordingWebView.loads.clear();
        a.refreshLayout.setRefreshing(true);
        // onRefresh is expected to reload exactly the current URL, once.
        a.onRefresh();
        assertEquals(Collections.singletonList(url), RecordingWebView.loads);
        // Advancing the main looper clock by 3 seconds runs the spinner stop, which is expected to
        // happen within that time.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertFalse(a.refreshLayout.isRefreshing());
    }

    @Test
    public void pageFinishInjectsBridgeAndFiresReadyOnce() throws Exception {
        CommonWebViewActivity a = open("url", page);
        WebViewClient client = shadowOf(a.webView).getWebViewClient();
        RecordingWebView.loads.clear();
        // A page start followed by two finishes must give exactly two loads: the bridge script
        // from PluginConfigLoader.BRIDGE_JS, then the LDJSBridgeServiceReady event. The second
        // finish adds nothing.
        client.onPageStarted(a.webView, page, null);
        client.onPageFinished(a.webView, page);
        client.onPageFinished(a.webView, page);
        assertEquals(2, RecordingWebView.loads.size());
        assertEquals("javascript:" + PluginConfigLoader.BRIDGE_JS, RecordingWebView.loads.get(0));
        assertTrue(RecordingWebView.loads.get(1).contains("'LDJSBridgeServiceReady'"));
    }

    @Test
    public void bridgeUrlReachesPluginAndAnswersPage() throws Exception {
        Intent intent = new Intent().putExtra("gid", "1001");
        // This test uses H5GameActivity, which sets jsBridge after setup, so the test waits for
        // the bridge to exist.
        final H5GameActivity a = Robolectric.buildActivity(H5GameActivity.class, intent).setup().get();
        await(() -> a.jsBridge != null);
        WebViewClient client = shadowOf(a.webView).getWebViewClient();
        // args=%5B%220%22%5D is the URL-encoded array ["0"], and checkAd answers callback 7 with
        // '1'.
        assertTrue(client.shouldOverrideUrlLoading(a.webView, "ldjsbridge://H5GameBridge/checkAd?callbackId=7&args=%5B%220%22%5D"));
        idle();
        String loads = RecordingWebView.loads.toString();
        assertTrue(loads, loads.contains("LDJSBridge._callback('7','1')"));

        RecordingWebView.loads.clear();
        // An unknown plugin, an unknown action and a URL with no path are all still taken by the
        // client, which returns true, but none of them answers the page.
        assertTrue(client.shouldOverrideUrlLoading(a.webView, "ldjsbridge://Nothing/checkAd?callbackId=8&args=%5B%5D"));
        assertTrue(client.shouldOverrideUrlLoading(a.webView, "ldjsbridge://H5GameBridge/nothing?callbackId=9"));
        assertTrue(client.shouldOverrideUrlLoading(a.webView, "ldjsbridge:broken"));
        idle();
        assertFalse(RecordingWebView.loads.toString(), RecordingWebView.loads.toString().contains("_callback"));
    }

    @Test
    public void appConfigViewJoinsContainerAndReportsSuccess() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final FrameLayout container = new FrameLayout(host);
        final List<String> calls = new ArrayList<>();
        // The view joins the container only after the config request answers, so the wait is on
        // the child count.
        WebView view = GameLauncher.loadAppConfigView(container, host, new Recorder(calls));
        await(() -> container.getChildCount() == 1);
        assertSame(view, container.getChildAt(0));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        String url = shadowOf(view).getLastLoadedUrl();
        assertTrue(url.startsWith(server.baseUrl() + "/page/"));
        // Finishing the page load is what reports success to the callback.
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        assertEquals("success", calls.get(0));
    }

    @Test
    public void appConfigViewReportsFailedRequest() throws Exception {
        server.stop();
        // With the server property pointed where nothing listens, the config request fails, the
        // recorded failure begins with -101, and no view joins the container.
        System.setProperty("littlegame.server", "http://127.0.0.1:1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        final List<String> calls = new ArrayList<>();
        GameLauncher.loadAppConfigView(container, host, new Recorder(calls));
        await(() -> !calls.isEmpty());
        assertTrue(calls.get(0), calls.get(0).startsWith("-101"));
        assertEquals(0, container.getChildCount());
        // Clears the property and starts a new server so that later tests and tearDown find a
        // running one.
        System.clearProperty("littlegame.server");
        server = GameCenterServer.start();
    }

    /**
     * Records each callback as a string: either "success", or the code and the message separated
     * by a space.
     */
    static class Recorder implements IAddGameListCallBack {
        final List<String> calls;

        Recorder(List<String> calls) {
            this.calls = calls;
        }

        @Override
        public void onSuccess() {
            calls.add("success");
        }

        @Override
        public void onFailure(int code, String msg) {
            calls.add(code + " " + msg);
        }
    }
}

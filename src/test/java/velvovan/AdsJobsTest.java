/*
 * Drives H5GameActivity's ad jobs the way the page does: each call goes through the WebViewClient
 * as an ldjsbridge URL. The outcome is read back from three places: the JavaScript URLs the
 * activity loads into the WebView, the events handed to the host's IGameAdCallBack, and the ad
 * reports the in-process GameCenterServer records. setUp starts the server, clears the recorded
 * loads and installs the host callback before launching the activity for gid 1001. tearDown
 * restores the static fill and delay fields of TTAdNative and UnifiedInterstitialAD, which would
 * otherwise carry into the next test. Counting exact JS strings checks both that a step happened
 * and that it happened only once.
 */
package velvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static velvovan.MainLooper.await;
import static velvovan.MainLooper.idle;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.lz.aiwan.littlegame.R;
import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.bean.IGameAdCallBack;
import com.lz.aiwan.littlegame.utils.JavaScriptInterface;
import com.lz.aiwan.littlegame.utils.LzLittleGame;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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

/** Jobs of the ads area: playAd through the ad chain, banner, feed and exit ads, ad reports. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdsJobsTest.RecordingWebView.class)
public class AdsJobsTest {

    /** Keeps every loadUrl: the page's JS calls. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Static, because each WebView gets its own shadow; setUp clears it so the counts cover
         * one test only.
         */
        static final List<String> loads = new ArrayList<>();

        @Implementation
        protected void loadUrl(String url) {
            // The URL is recorded, then passed on to ShadowWebView so its usual bookkeeping still
            // happens.
            loads.add(url);
            super.loadUrl(url);
        }
    }

    /**
     * Each event is stored as adId/adKind/event, such as tt_full_screen/101/1, so a whole list can
     * be compared through its toString.
     */
    private final List<String> hostEvents = new ArrayList<>();
    private GameCenterServer server;
    private H5GameActivity a;

    @Before
    public void setUp() throws Exception {
        server = GameCenterServer.start();
        RecordingWebView.loads.clear();
        // Installed before the activity is built, so events from ads loaded during start-up are
        // caught as well.
        setHostCallback(new IGameAdCallBack() {
            @Override
            public void onGameAdStatusChanged(String adId, int adKind, int event) {
                hostEvents.add(adId + "/" + adKind + "/" + event);
            }
        });
        Intent intent = new Intent().putExtra("gid", "1001");
        a = Robolectric.buildActivity(H5GameActivity.class, intent).setup().get();
        // Calls need jsBridge, which is set some time after setup(), so the test polls for it and
        // then drains the looper.
        await(() -> a.jsBridge != null);
        idle();
    }

    @After
    public void tearDown() throws Exception {
        // These switches are static, so every test starts from filled ads that answer at once.
        TTAdNative.fill = true;
        TTAdNative.delay = 0;
        UnifiedInterstitialAD.fill = true;
        setHostCallback(null);
        server.stop();
    }

    private static void setHostCallback(IGameAdCallBack callback) {
        // LzLittleGame is reached through getInstance, so the callback stays set across activities
        // until tearDown clears it.
        LzLittleGame.getInstance().setiGameAdCallBack(callback);
    }



    /** The page calls the bridge as LDJSBridge.call does. */
    private void call(String action, String id, String argsJson) throws Exception {
        // The URL carries the action, the callbackId and the URL-encoded JSON args, so ["0"]
        // travels as %5B%220%22%5D; an empty id still sends callbackId= with nothing after it.
        shadowOf(a.webView).getWebViewClient().shouldOverrideUrlLoading(a.webView,
                "ldjsbridge://H5GameBridge/" + action + "?callbackId=" + id + "&args=" + URLEncoder.encode(argsJson, "UTF-8"));
    }

    private void play(String action, String id, String argsJson) throws Exception {
        // call alone leaves the posted work pending, which lets a test see the loading state; play
        // drains the looper afterwards.
        call(action, id, argsJson);
        idle();
    }

    /**
     * Counts recorded URLs that contain js anywhere, so a URL counts once even if it repeats the
     * string.
     */
    private static int count(String js) {
        int n = 0;
        for (String url : RecordingWebView.loads) if (url.contains(js)) n++;
        return n;
    }

    /** Waits for the server to get an adReport with these adid, adtype and event. */
    private void awaitReport(String adId, String adType, String event) throws Exception {
        // Reports arrive asynchronously, so this polls until one report matches all four of adid,
        // adtype, event and gid 1001.
        await(() -> {
            for (Map<String, String> r : server.adReports()) {
                if (adId.equals(r.get("adid")) && adType.equals(r.get("adtype")) && event.equals(r.get("event"))
                        && "1001".equals(r.get("gid"))) return true;
            }
            return false;
        });
    }

    @Test
    public void playAdOfEachTypeShowsItAndTellsPageAndHost() throws Exception {
        // fs_plat_cfg csj first: TT full-screen.
        play("playAd", "1", "[\"0\"]");
        // Each expected page call must appear exactly once, so a repeated or missing callback
        // fails here.
        assertEquals(1, count("h5GameStartVideoAdCallBack('1','10000')"));
        assertEquals(1, count("h5GameStartVideoAdCallBack('1','10002')"));
        assertEquals(1, count("LDJSBridge._callback('1','1000')"));
        // Host events are compared as an ordered list, so their order is checked too.
        assertEquals("[tt_full_screen/101/1, tt_full_screen/101/4, tt_full_screen/101/5]", hostEvents.toString());
        // Loading must be cleared after the ad, or the next playAd would be dropped as
        // secondPlayAdWhileLoadingIsIgnored shows.
        assertFalse(a.isAdLoading());
        // then gdt: GDT full-screen.
        play("playAd", "2", "[\"0\"]");
        assertEquals(1, count("h5GameStartVideoAdCallBack('4','10000')"));
        assertEquals(1, count("LDJSBridge._callback('2','1000')"));
        // aw_plat_cfg csj: TT rewarded.
        hostEvents.clear();
        // Type 1 takes the rewarded chain, so the host events change from kind 101 to kind 100.
        play("playAd", "3", "[\"1\"]");
        assertEquals(1, count("h5GameStartVideoAdCallBack('0','10000')"));
        assertEquals("[tt_reward/100/1, tt_reward/100/4, tt_reward/100/5]", hostEvents.toString());
        // cp_plat_cfg gdt: GDT interstitial, loaded without the loading dialog it never dismisses.
        play("playAd", "4", "[\"2\"]");
        assertEquals(1, count("h5GameStartVideoAdCallBack('3','10000')"));
        assertEquals(1, count("LDJSBridge._callback('4','1000')"));
        assertFalse(H5GameActivity.getLoadingDialog(a).isShowing());
        // An ad the page object asks for later does not answer that bridge call again.
        ((JavaScriptInterface) shadowOf(a.webView).getJavascriptInterface(H5GameActivity.JS_INTERFACE_NAME)).playAd("0");
        idle();
        // The count for id 4 stays at one after the page object's own playAd.
        assertEquals(1, count("LDJSBridge._callback('4','1000')"));
    }

    @Test
    public void gdtRewardedVideoCompletesOnThePage() throws Exception {
        // With rewardPlatIndex 1, this type 1 playAd goes to GDT, as the gdt_reward host events
        // confirm.
        a.rewardPlatIndex = 1;
        play("playAd", "1", "[\"1\"]");
        assertEquals(1, count("h5GameStartVideoAdCallBack('1','10000')"));
        assertEquals(1, count("h5GameStartVideoAdCallBack('1','10003')"));
        assertEquals(1, count("h5GameShowAdComplete('1')"));
        assertEquals("[gdt_reward/100/1, gdt_reward/100/4, gdt_reward/100/5]", hostEvents.toString());
    }

    @Test
    public void errorAndTimeoutMoveOnAndTheLastEndsWithNoAd() throws Exception {
        // GDT fills nothing and TT answers only after 10 s, so the chain is still loading after
        // the call returns.
        UnifiedInterstitialAD.fill = false;
        TTAdNative.delay = 10000;
        play("playAd", "1", "[\"2\"]");
        assertTrue(a.isAdLoading());
        // Advancing the clock by AD_TIMEOUT fires the timeout, which ends loading and answers the
        // bridge call with 1001.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(H5GameActivity.AD_TIMEOUT));
        idle();
        assertFalse(a.isAdLoading());
        assertEquals(1, count("LDJSBridge._callback('1','1001')"));
        // The late answer of the timed-out id is dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
        // The TT answer that arrives after the timeout does not show an ad.
        assertFalse(H5GameActivity.isAdShowing(a));
        // Answering at once, the TT interstitial after the GDT error shows, and closes as stored.
        TTAdNative.delay = 0;
        play("playAd", "2", "[\"2\"]");
        assertEquals(1, count("LDJSBridge._callback('2','1000')"));
        assertNull(H5GameActivity.getInteractionAd(a));
        // The server must still get the view report for the TT interstitial.
        awaitReport("tt_interaction", "2", "view");
        // An empty TT interstitial list moves on once, before its timeout or after it.
        UnifiedInterstitialAD.fill = true;
        int[] order = {2, 5};
        // The timer is built by hand with a StepAdvanceCallback, so the test can deliver an empty
        // list either before the timeout or after it.
        TimeoutTimer gate = new TimeoutTimer(H5GameActivity.AD_TIMEOUT, new StepAdvanceCallback(a, 0, order, null));
        // Here the empty list comes first, and idling through AD_TIMEOUT afterwards must not
        // advance the chain a second time.
        new AdLoadCallback(a, gate, 0, order, null).onNativeExpressAdLoad(new ArrayList<>());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(H5GameActivity.AD_TIMEOUT));
        // One page call '3' shows the chain moved on exactly once.
        assertEquals(1, count("h5GameStartVideoAdCallBack('3','10000')"));
        gate = new TimeoutTimer(H5GameActivity.AD_TIMEOUT, new StepAdvanceCallback(a, 0, order, null));
        // Here the timeout fires first and the empty list arrives late; a count of 2 means only
        // one more advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(H5GameActivity.AD_TIMEOUT));
        new AdLoadCallback(a, gate, 0, order, null).onNativeExpressAdLoad(new ArrayList<>());
        idle();
        assertEquals(2, count("h5GameStartVideoAdCallBack('3','10000')"));
        // A null TT full-screen ad moves on to the GDT one.
        gate = new TimeoutTimer(H5GameActivity.AD_TIMEOUT, new StepAdvanceCallback(a, 0, new int[]{0, 3}, null));
        // A null full-screen ad moves the chain on from step 0, which shows up as page call '4'.
        new FullScreenAdCallback(a, gate, 0, new int[]{0, 3}, null, H5GameActivity.TT_FULL_SCREEN_ID).onFullScreenVideoAdLoad(null);
        idle();
        assertEquals(1, count("h5GameStartVideoAdCallBack('4','10000')"));
    }

    @Test
    public void secondPlayAdWhileLoadingIsIgnored() throws Exception {
        // Without idle the first request stays loading, so the second call arrives while
        // isAdLoading is true.
        call("playAd", "1", "[\"0\"]");
        assertTrue(a.isAdLoading());
        call("playAd", "2", "[\"0\"]");
        idle();
        assertEquals(1, count("h5GameStartVideoAdCallBack('1','10000')"));
        // One ad start and its three host events mean the second call was dropped, not queued.
        assertEquals(3, hostEvents.size());
    }

    @Test
    public void bannerReportsExposureAndHides() throws Exception {
        // The args object carries x and y; a banner view is added to fl_h5game_banner and id 1
        // answers 1000.
        play("showBannerAd", "1", "[{\"x\":0,\"y\":0.9}]");
        ViewGroup container = a.findViewById(R.id.fl_h5game_banner);
        assertEquals(1, container.getChildCount());
        assertEquals(1, count("LDJSBridge._callback('1','1000')"));
        // hideBannerAd takes no callback id; it removes the view and clears the stored banner.
        play("hideBannerAd", "", "[]");
        assertEquals(0, container.getChildCount());
        assertNull(H5GameActivity.getBannerView(a));
        // A missing coordinate answers "1001" and shows nothing.
        play("showBannerAd", "2", "[{\"x\":0}]");
        assertEquals(1, count("LDJSBridge._callback('2','1001')"));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void feedAdIsPlacedAndAFailedRenderAnswers1001() throws Exception {
        // With w 1 the feed ad renders and one view is placed in fl_h5game_xxl_ad.
        play("showXxlAd", "1", "[{\"x\":0,\"y\":0.1,\"w\":1,\"hwrate\":0.5}]");
        ViewGroup container = a.findViewById(R.id.fl_h5game_xxl_ad);
        assertEquals(1, container.getChildCount());
        // A click on the placed view must produce both a view report and a click report of adtype
        // 4.
        container.getChildAt(0).performClick();
        awaitReport("tt_feed", "4", "view");
        awaitReport("tt_feed", "4", "click");

        // A w of 0 fails the render: nothing is added and id 2 answers 1001.
        play("showXxlAd", "2", "[{\"x\":0,\"y\":0.1,\"w\":0,\"hwrate\":0.5}]");
        assertEquals(0, container.getChildCount());
        assertEquals(1, count("LDJSBridge._callback('2','1001')"));
        play("hideXxlAd", "", "[]");
        // hideXxlAd clears the stored express ad.
        assertNull(H5GameActivity.getExpressAd(a));
        // A w that is not a number also answers 1001.
        play("showXxlAd", "3", "[{\"x\":0,\"y\":0.1,\"w\":\"wide\",\"hwrate\":0.5}]");
        assertEquals(1, count("LDJSBridge._callback('3','1001')"));
    }

    @Test
    public void exitDialogShowsTheExitAd() throws Exception {
        // The exit ad is already rendered during start-up, before any back press.
        assertTrue(H5GameActivity.isExitAdRendered(a));
        a.onBackPressed();
        idle();
        View adView = H5GameActivity.getExitAdView(a);
        // The shown dialog is read from DialogManager's instance.
        android.app.AlertDialog dialog = DialogManager.getDialog(DialogManager.getInstance());
        assertEquals(View.VISIBLE, dialog.getWindow().findViewById(R.id.ll_ad_whole).getVisibility());
        assertEquals(adView, ((ViewGroup) dialog.getWindow().findViewById(R.id.rl_ad_container)).getChildAt(0));
        // The ad leaves room for the confirm button inside the window.
        View confirm = dialog.getWindow().findViewById(R.id.tv_alert_game_finish_confirm);
        int[] at = new int[2];
        confirm.getLocationInWindow(at);
        assertTrue(at[1] + confirm.getHeight() <= dialog.getWindow().getDecorView().getHeight());
        awaitReport("tt_exit_feed", "4", "view");
        // Dismissed, the dialog's ad is dropped and a new one loaded.
        dialog.dismiss();
        idle();
        // A different view object stands in the activity after the dismiss.
        assertTrue(H5GameActivity.getExitAdView(a) != adView);
        // Opened while its ad failed to load, the dialog hides the ad section, and its close
        // still loads a new ad.
        TTAdNative.fill = false;
        a.onBackPressed();
        // This dialog still shows the earlier ad, but its dismiss loads a new one, which fails
        // with fill off.
        DialogManager.getDialog(DialogManager.getInstance()).dismiss();
        idle();
        // The failed load leaves no exit ad view.
        assertNull(H5GameActivity.getExitAdView(a));
        a.onBackPressed();
        dialog = DialogManager.getDialog(DialogManager.getInstance());
        // The next back press therefore finds no ad, and the dialog hides its ad section.
        assertEquals(View.GONE, dialog.getWindow().findViewById(R.id.ll_ad_whole).getVisibility());
        TTAdNative.fill = true;
        dialog.dismiss();
        idle();
        // With fill back on, dismissing this ad-less dialog still loads a new exit ad.
        assertTrue(H5GameActivity.getExitAdView(a) != null);
    }
}

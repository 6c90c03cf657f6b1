/*
 * Runs one H5 game page. onCreate records the game id and start time, then posts the getGameConfig
 * and getGameData requests, whose callbacks receive this activity; the static setters and getters
 * are how such helpers read and write its fields. initViews prepares the WebView, its clients and
 * the JS bridge. startGame then loads the game from an unpacked zip, downloads and unpacks it
 * first, or opens its url online. The ad half runs chains in which loadAd tries one source per
 * step from an order array, and results reach the page through tasks posted on adHandler, which
 * onDestroy clears.
 */
package com.lz.aiwan.littlegame.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.lz.aiwan.littlegame.R;
import com.lz.aiwan.littlegame.utils.JavaScriptInterface;
import com.lz.aiwan.littlegame.utils.ResWebView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import velvovan.ActivityContextProvider;
import velvovan.AdLoadCallback;
import velvovan.AlertChromeClient;
import velvovan.ApiClient;
import velvovan.BannerAdListener;
import velvovan.CountdownTask;
import velvovan.DelegatingCallback;
import velvovan.DialogManager;
import velvovan.ExpressAdListener;
import velvovan.FullScreenAdCallback;
import velvovan.AdClosedResultTask;
import velvovan.GameConfigCallback;
import velvovan.GameDataCallback;
import velvovan.AdFailedResultTask;
import velvovan.GameLaunchTask;
import velvovan.GameMessageHandler;
import velvovan.H5GameWebViewClient;
import velvovan.H5GameAdListener;
import velvovan.H5GameInterstitialListener;
import velvovan.H5GameRewardVideoListener;
import velvovan.InterstitialAdListener;
import velvovan.LoadingDialog;
import velvovan.PluginConfigLoader;
import velvovan.RewardVideoAdCallback;
import velvovan.SoundManager;
import velvovan.StatusCallback;
import velvovan.StepAdvanceCallback;
import velvovan.TimeoutTimer;
import velvovan.ToastUtil;
import velvovan.TouchTimeListener;

/**
 * Plays one H5 game: asks its config, downloads and unpacks its zip (or plays it online) and
 * hosts the page with its JS bridge.
 */
public class H5GameActivity extends Activity implements ActivityContextProvider {

    public static final String API_URL = "https://gapi.gameserver.example//api/h5game.ashx";
    /** Object name of the JavaScriptInterface in the page. */
    public static final String JS_INTERFACE_NAME = "LzH5Game";

    // Filled from the intent and the game config.
    public String gameId;
    public String gameName;
    public String gameUrl;
    public String direction;
    public String zipVersion;
    public String zipFolder;
    public String zipUrl;
    public String outKeys;
    public String timelySubmitKeys;
    public String delaySubmitSec;
    public String awPlatCfg;
    public String fsPlatCfg;
    public String cpPlatCfg;
    public String exitTips;
    public String adStatusBanner;
    public String adStatusExit;
    public String awardType;
    public String apiJsUrl;
    public boolean noApiJs;
    public String forbidBack;
    public String tlx;
    public String tly;
    public String tlStatus;

    // Runtime state.
    public HashMap<String, String> gameData = new HashMap<>();
    public boolean gameDataLoaded;
    public boolean pageLoading;
    public boolean gameStarted;
    public StatusCallback statusCallback;
    public long startTime;
    public int countdownSeconds = 30;
    public int elapsedSeconds;
    public int idleTimeout = 30;
    public long lastTouchTime;

    public GameMessageHandler adHandler;
    public Runnable countdownTask;
    public PluginConfigLoader jsBridge;

    // Views of activity_aiwan_h5game.
    public ResWebView webView;
    public View loadingView;
    public ProgressBar progressBar;
    public TextView progressText;
    public ImageView stateImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameId = getIntent().getStringExtra("gid");
        startTime = System.currentTimeMillis();
        // adHandler runs on the main looper. Ad results are posted to it, and onDestroy drops
        // whatever is still queued.
        adHandler = new GameMessageHandler(this, Looper.getMainLooper());
        countdownTask = new CountdownTask(this);
        // Both requests go out at once, without waiting for each other. Each callback holds this
        // activity and acts when its own response arrives, so nothing here decides which answer is
        // handled first.
        ApiClient.postForm(this, API_URL, gameParams("getGameConfig"), "", new GameConfigCallback(this));
        ApiClient.postForm(this, API_URL, gameParams("getGameData"), "", new GameDataCallback(this));
    }

    /** The form of an h5game.ashx request for this game. */
    public Map<String, String> gameParams(String action) {
        // A fresh mutable map is made on each call, so callers such as queryH5GameConfig and
        // reportAd can add or overwrite keys without affecting other requests. Example:
        // gameParams("adReport") gives action adReport and gid set to this game's id.
        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("gid", gameId);
        return params;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        // This returns the application context, not the activity, so a holder of this value does
        // not keep the activity alive. Use getActivity where an activity is needed.
        return getApplicationContext();
    }

    @Override
    public void onBackPressed() {
        // super is never called, so Back never closes the activity directly. With forbidBack "1"
        // it does nothing at all; otherwise the finish dialog decides, shown with the config's
        // exit tips.
        if (!"1".equals(forbidBack)) {
            DialogManager.getInstance().showFinishDialog(this, false, exitTips);
        }
    }

    @Override
    public void onDestroy() {
        // The singletons are released first. Clearing adHandler's queue keeps posted ad-result
        // tasks from running after the page is gone. webView is still null if initViews never ran.
        DialogManager.getInstance().release();
        SoundManager.getInstance().release();
        adHandler.removeCallbacksAndMessages(null);
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    public static void initViews(H5GameActivity activity) {
        // This must run once the activity's layout holds these views, since each lookup would
        // otherwise give null. The config should already be applied, because loadExitAd at the end
        // reads adStatusExit, and a value that arrives later loads no exit ad from here.
        activity.webView = activity.findViewById(R.id.h5game_webview);
        activity.loadingView = activity.findViewById(R.id.ll_h5game_loading);
        activity.progressBar = activity.findViewById(R.id.pb_h5game_progress);
        activity.progressText = activity.findViewById(R.id.tv_h5game_progress);
        activity.stateImageView = activity.findViewById(R.id.iv_h5game_state);

        WebSettings settings = activity.webView.getSettings();
        ApiClient.setUserAgent(activity, activity.webView);
        settings.setSavePassword(false);
        // The unpacked game is loaded from its files.
        settings.setAllowFileAccess(true);
        // File access stays on for the unpacked game, but scripts on a file page may not read
        // other files or reach other origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // Interfaces under these names are removed if present. Only JS_INTERFACE_NAME is added
        // below.
        activity.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        activity.webView.removeJavascriptInterface("accessibility");
        activity.webView.removeJavascriptInterface("accessibilityTraversal");
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setBuiltInZoomControls(true);
        settings.setSaveFormData(true);
        settings.setSupportZoom(false);
        // Network pages are fetched fresh rather than from the HTTP cache; the unpacked game is
        // read from disk either way.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setTextZoom(100);
        // The mixed content setting exists from Lollipop on, so older versions skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        activity.webView.setWebViewClient(new H5GameWebViewClient(activity));
        activity.webView.setWebChromeClient(new AlertChromeClient(activity));
        activity.webView.setOnTouchListener(new TouchTimeListener(activity));
        activity.jsBridge = new PluginConfigLoader(activity.webView, activity, "PluginConfig.json");
        // Scripts in the page reach this object as window.LzH5Game.
        activity.webView.addJavascriptInterface(new JavaScriptInterface(activity, activity.webView), JS_INTERFACE_NAME);
        activity.loadExitAd();
    }

    /** The folder the zips are saved and unpacked in; a zip holds its game in zipfolder/. */
    public File getGameDir() {
        // The folder lives inside the app's private files directory, so it goes away with the
        // app's data.
        return new File(getFilesDir(), "h5game");
    }

    /**
     * With the cache open ("1"), a game already unpacked at its zipversion loads at once, else its
     * zip is downloaded and unpacked first. Without it, the game is played online.
     */
    public static void startGame(H5GameActivity activity, String openCache) {
        // An empty zipUrl or zipFolder sends even a cached game online. Example: zipVersion "5", a
        // saved version of "5" and index.html present run loadGame at once. A saved "4", or "5"
        // with index.html gone, downloads the zip again into the game folder as zipFolder plus
        // ".zip" and hands it to GameLaunchTask. An empty zipVersion never matches, so it always
        // downloads.
        if ("1".equals(openCache) && !TextUtils.isEmpty(activity.zipUrl) && !TextUtils.isEmpty(activity.zipFolder)) {
            String dir = activity.getGameDir().getPath();
            if (!TextUtils.isEmpty(activity.zipVersion) && activity.zipVersion.equals(activity.getCachedVersion())
                    && activity.getGameIndex().exists()) {
                activity.loadGame();
                return;
            }
            ApiClient.download(activity, activity.zipUrl, dir, activity.zipFolder + ".zip", new GameLaunchTask(activity, dir, activity.zipFolder + ".zip"));
        } else {
            launch(activity);
        }
    }

    public File getGameIndex() {
        // Example: zipFolder "g12" gives h5game/g12/index.html under the files directory.
        return new File(getGameDir(), zipFolder + "/index.html");
    }

    public String getCachedVersion() {
        // This is the version last loaded for this zipFolder, kept in the h5game_zip preferences.
        // It is null when this folder was never loaded.
        return getSharedPreferences("h5game_zip", MODE_PRIVATE).getString(zipFolder, null);
    }

    /** Removes the game's earlier unpacked files before the unzip; the downloaded zip stays. */
    public static void prepareGameDirectory(H5GameActivity activity, File dir) {
        // Clearing the old folder keeps files from an earlier version out of the new one. mkdirs
        // creates dir when it is missing and leaves it alone otherwise.
        deleteAll(new File(dir, activity.zipFolder));
        dir.mkdirs();
    }

    public static void deleteAll(File file) {
        // Deletion is depth first, so a folder's children go before the folder, because a
        // non-empty folder can't be deleted. listFiles gives null for a plain file or a missing
        // path, which is then just deleted. Failed deletes are not reported.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    /** Loads the unpacked game and remembers the version it was unpacked at. */
    public void loadGame() {
        // The version is stored before the page loads, so the next startGame takes the cached path
        // even if this load fails.
        getSharedPreferences("h5game_zip", MODE_PRIVATE).edit().putString(zipFolder, zipVersion).apply();
        loadingView.setVisibility(View.GONE);
        webView.loadUrl("file://" + getGameIndex().getPath());
    }

    /** Plays the game online from its url. */
    public static void launch(H5GameActivity activity) {
        // gameUrl is loaded as given, and the loading view is hidden before the page itself has
        // finished loading.
        activity.loadingView.setVisibility(View.GONE);
        activity.webView.loadUrl(activity.gameUrl);
    }

    public static void showLoadError(H5GameActivity activity) {
        // The loading view comes back with the failure text, while the progress bar and WebView
        // are left as they were.
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.progressText.setText("游戏加载失败");
    }

    public void onGameDataLoaded() {
    }

    public void queryH5GameConfig(String key, StatusCallback callback) {
        // The key is added to a queryH5GameConfig request, and DelegatingCallback wraps the
        // caller's callback together with this activity.
        Map<String, String> params = gameParams("queryH5GameConfig");
        params.put("key", key);
        ApiClient.postForm(this, API_URL, params, "", new DelegatingCallback(this, callback));
    }

    public static void handleGameEnd(H5GameActivity activity) {
        // Ending the game just finishes the activity. onDestroy then releases the dialogs, sound,
        // queued tasks and WebView.
        activity.finish();
    }

    /** The game's size, for the ranking dialog (0 before layout means the screen size). */
    public int getGameViewWidth() {
        return webView == null ? 0 : webView.getWidth();
    }

    public int getGameViewHeight() {
        return webView == null ? 0 : webView.getHeight();
    }

    /**
     * Static getters and setters let helper classes that hold only the activity read and write its
     * config and state fields.
     */
    public static String getGameId(H5GameActivity activity) { return activity.gameId; }
    public static String getGameName(H5GameActivity activity) { return activity.gameName; }
    public static void setGameName(H5GameActivity activity, String v) { activity.gameName = v; }
    public static String getGameUrl(H5GameActivity activity) { return activity.gameUrl; }
    public static void setGameUrl(H5GameActivity activity, String v) { activity.gameUrl = v; }
    public static String getDirection(H5GameActivity activity) { return activity.direction; }
    public static void setDirection(H5GameActivity activity, String v) { activity.direction = v; }
    public static void setZipVersion(H5GameActivity activity, String v) { activity.zipVersion = v; }
    public static void setZipFolder(H5GameActivity activity, String v) { activity.zipFolder = v; }
    public static void setZipUrl(H5GameActivity activity, String v) { activity.zipUrl = v; }
    public static void setOutKeys(H5GameActivity activity, String v) { activity.outKeys = v; }
    public static void setTimelySubmitKeys(H5GameActivity activity, String v) { activity.timelySubmitKeys = v; }
    public static void setDelaySubmitSec(H5GameActivity activity, String v) { activity.delaySubmitSec = v; }
    public static void setAwPlatCfg(H5GameActivity activity, String v) { activity.awPlatCfg = v; }
    public static void setFsPlatCfg(H5GameActivity activity, String v) { activity.fsPlatCfg = v; }
    public static void setCpPlatCfg(H5GameActivity activity, String v) { activity.cpPlatCfg = v; }
    public static String getAwPlatCfg(H5GameActivity activity) { return activity.awPlatCfg; }
    public static String getFsPlatCfg(H5GameActivity activity) { return activity.fsPlatCfg; }
    public static String getCpPlatCfg(H5GameActivity activity) { return activity.cpPlatCfg; }
    public static void setExitTips(H5GameActivity activity, String v) { activity.exitTips = v; }
    public static void setAdStatusBanner(H5GameActivity activity, String v) { activity.adStatusBanner = v; }
    public static void setAdStatusExit(H5GameActivity activity, String v) { activity.adStatusExit = v; }
    public static void setAwardType(H5GameActivity activity, String v) { activity.awardType = v; }
    public static void setApiJsUrl(H5GameActivity activity, String v) { activity.apiJsUrl = v; }
    public static void setNoApiJs(H5GameActivity activity, boolean v) { activity.noApiJs = v; }
    public static void setForbidBack(H5GameActivity activity, String v) { activity.forbidBack = v; }
    public static void setTlx(H5GameActivity activity, String v) { activity.tlx = v; }
    public static void setTly(H5GameActivity activity, String v) { activity.tly = v; }
    public static void setTlStatus(H5GameActivity activity, String v) { activity.tlStatus = v; }

    public static Map<String, String> getGameData(H5GameActivity activity) { return activity.gameData; }
    public static void setGameDataLoaded(H5GameActivity activity, boolean v) { activity.gameDataLoaded = v; }
    public static boolean isPageLoading(H5GameActivity activity) { return activity.pageLoading; }
    public static void setPageLoading(H5GameActivity activity, boolean v) { activity.pageLoading = v; }
    public static void setGameStarted(H5GameActivity activity, boolean v) { activity.gameStarted = v; }
    public static StatusCallback getStatusCallback(H5GameActivity activity) { return activity.statusCallback; }
    public static void setStatusCallback(H5GameActivity activity, StatusCallback v) { activity.statusCallback = v; }
    public static long getStartTime(H5GameActivity activity) { return activity.startTime; }
    public static int getCountdownSeconds(H5GameActivity activity) { return activity.countdownSeconds; }
    public static int getElapsedSeconds(H5GameActivity activity) { return activity.elapsedSeconds; }
    public static void setElapsedSeconds(H5GameActivity activity, int v) { activity.elapsedSeconds = v; }
    public static int getIdleTimeout(H5GameActivity activity) { return activity.idleTimeout; }
    public static long getLastTouchTime(H5GameActivity activity) { return activity.lastTouchTime; }
    public static void setLastTouchTime(H5GameActivity activity, long v) { activity.lastTouchTime = v; }

    public static ResWebView getWebView(H5GameActivity activity) { return activity.webView; }
    public static ProgressBar getProgressBar(H5GameActivity activity) { return activity.progressBar; }
    public static TextView getProgressText(H5GameActivity activity) { return activity.progressText; }
    public static ImageView getStateImageView(H5GameActivity activity) { return activity.stateImageView; }

    // ---- ads ----
    // Ad code ids: no config names them (the ad SDKs are stand-ins, see stubs/sdk).
    public static final String TT_FULL_SCREEN_ID = "tt_full_screen";
    public static final String TT_REWARD_ID = "tt_reward";
    public static final String TT_INTERACTION_ID = "tt_interaction";
    public static final String TT_FEED_ID = "tt_feed";
    public static final String TT_EXIT_FEED_ID = "tt_exit_feed";
    public static final String GDT_INTERSTITIAL_ID = "gdt_interstitial";
    public static final String GDT_REWARD_ID = "gdt_reward";
    public static final String GDT_BANNER_ID = "gdt_banner";
    /** How long one attempt of the ad chain may take before the next id is tried. */
    public static final int AD_TIMEOUT = 3000;

    /**
     * adLoading is set by loadAd at the start of each attempt and cleared by onAllAdsFailed.
     */
    public boolean adLoading;
    public boolean adShowing;
    public LoadingDialog loadingDialog;
    public int fsPlatIndex, fsShowCount, rewardPlatIndex, rewardShowCount, cpPlatIndex, cpShowCount;
    public RewardVideoAD rewardVideoAd;
    public UnifiedInterstitialAD interstitialAd;
    public TTNativeExpressAd interactionAd;
    public TTNativeExpressAd expressAd;
    public UnifiedBannerView bannerView;
    public TTNativeExpressAd exitExpressAd;
    public boolean exitAdRendered;
    public View exitAdView;
    public boolean gameEndDialogShown;

    /**
     * One attempt of the ad chain: loads the ad of order[index] (0 TT full-screen, 1 TT rewarded,
     * 2 TT interstitial, 3 GDT full-screen, 4 GDT rewarded, 5 GDT interstitial). Its listener, or
     * the attempt's timer, goes on with index + 1. Nothing starts once the fallback timer is done.
     * The loading dialog shows while a video loads; the interstitials (2, 5) never dismiss it.
     */
    public void loadAd(int index, int[] order, TimeoutTimer fallback) {
        // A finished fallback timer means the whole chain is over, so a late step from an older
        // timer starts no new load.
        if (fallback != null && fallback.isDone()) return;
        setAdLoading(this, true);
        // One dialog is created on first use and reused for every later attempt.
        if (loadingDialog == null) loadingDialog = new LoadingDialog(this, R.style.h5gameLoadingDialogStyle);
        if (order[index] != 2 && order[index] != 5) loadingDialog.show();
        // The timer is made before the switch, so the listener below receives this attempt's
        // timer, while StepAdvanceCallback keeps index, order and fallback for the next step.
        // Example: with order {0, 3}, index 0 loads the TT full-screen video, and a failure or
        // timeout moves to index 1, the GDT full-screen ad.
        TimeoutTimer timer = new TimeoutTimer(AD_TIMEOUT, new StepAdvanceCallback(this, index, order, fallback));
        // index must be below order.length. Any kind number above 4, not only 5, falls to the
        // default GDT interstitial.
        switch (order[index]) {
            case 0:
                new TTAdNative(this).loadFullScreenVideoAd(TT_FULL_SCREEN_ID,
                        new FullScreenAdCallback(this, timer, index, order, fallback, TT_FULL_SCREEN_ID));
                break;
            case 1:
                new TTAdNative(this).loadRewardVideoAd(TT_REWARD_ID,
                        new RewardVideoAdCallback(this, timer, index, order, fallback, TT_REWARD_ID));
                break;
            case 2:
                new TTAdNative(this).loadNativeExpressAd(TT_INTERACTION_ID, 300, 450,
                        new AdLoadCallback(this, timer, index, order, fallback));
                break;
            case 3:
                // Cases 3 and 5 both store into interstitialAd, so a later attempt replaces the
                // object an earlier one made.
                interstitialAd = new UnifiedInterstitialAD(this, GDT_INTERSTITIAL_ID,
                        new H5GameInterstitialListener(this, timer, fallback, index, order));
                interstitialAd.loadFullScreenAD();
                break;
            case 4:
                rewardVideoAd = new RewardVideoAD(this, GDT_REWARD_ID,
                        new H5GameRewardVideoListener(this, timer, fallback, index, order));
                rewardVideoAd.loadAD();
                break;
            default:
                interstitialAd = new UnifiedInterstitialAD(this, GDT_INTERSTITIAL_ID,
                        new InterstitialAdListener(this, timer, fallback, index, order));
                interstitialAd.loadAD();
                break;
        }
    }

    /** The chain ran out of ids: no ad this time, and the page's playAd callback gets "1001". */
    public static void onAllAdsFailed(H5GameActivity activity) {
        // The flag and dialog are reset before the toast. The result is posted through adHandler,
        // so it runs on the main looper and is dropped if onDestroy has cleared the queue.
        setAdLoading(activity, false);
        if (activity.loadingDialog != null) activity.loadingDialog.dismiss();
        ToastUtil.show(activity, "暂无广告，请稍后体验");
        activity.adHandler.post(new AdFailedResultTask(activity));
    }

    /** A full-screen or interstitial ad closed: the page's playAd callback gets "1000". */
    public static void onAdClosed(H5GameActivity activity) {
        // This is posted like the failure result, so it is skipped once onDestroy has cleared
        // adHandler.
        activity.adHandler.post(new AdClosedResultTask(activity));
    }

    public static void reportAdClick(H5GameActivity activity, String gid, String plat, String adId, String adType) {
        reportAd(activity, gid, plat, adId, adType, "click");
    }

    /** One impression of an ad. */
    public static void reportAdView(H5GameActivity activity, String gid, String plat, String adId, String adType) {
        reportAd(activity, gid, plat, adId, adType, "view");
    }

    public static void reportAd(H5GameActivity activity, String gid, String plat, String adId, String adType, String event) {
        // gameParams already puts this game's gid, and the gid argument then replaces it. event is
        // "click" or "view", from the two wrappers above.
        Map<String, String> params = activity.gameParams("adReport");
        params.put("gid", gid);
        params.put("plat", plat);
        params.put("adid", adId);
        params.put("adtype", adType);
        params.put("event", event);
        // Both outcomes are ignored, so a report that fails is neither retried nor shown.
        ApiClient.postForm(activity, API_URL, params, "", new ApiClient.Callback() {
            @Override
            public void onSuccess(String body) {
            }

            @Override
            public void onFailure(Request request, IOException e) {
            }
        });
    }

    /** The GDT banner, the screen width wide, its top left at (x, y) as fractions of the screen. */
    public void showBannerAd(float x, float y) {
        // Any earlier banner is taken out of the container first, so banners do not pile up.
        if (bannerView != null) getBannerContainer(this).removeView(bannerView);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The height is the width divided by 6.4. Example: on a 1080 x 1920 screen with x 0 and y
        // 0.9, the banner is 1080 x 169 px (168.75 rounded), with left margin 0 and top margin
        // 1728.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dm.widthPixels, Math.round(dm.widthPixels / 6.4f));
        lp.leftMargin = Math.round(x * dm.widthPixels);
        lp.topMargin = Math.round(y * dm.heightPixels);
        bannerView = new UnifiedBannerView(this, GDT_BANNER_ID, new BannerAdListener(this));
        getBannerContainer(this).addView(bannerView, lp);
        bannerView.loadAD();
    }

    /** Takes the banner away; a page still waiting for its exposure gets "1001". */
    public void removeBanner() {
        // Only an existing banner is removed and answered with the failure result. A second call
        // finds null and does nothing.
        if (bannerView != null) {
            getBannerContainer(this).removeView(bannerView);
            bannerView = null;
            adHandler.post(new AdFailedResultTask(this));
        }
    }

    /**
     * The in-game feed ad at (x, y), w wide (fractions of the screen), hwrate times as high as
     * wide.
     */
    public void showXxlAd(float x, float y, float w, float hwrate) {
        // Any earlier feed ad is cleared first, so the container holds only the new one.
        hideXxlAd();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        ViewGroup container = getExpressAdContainer(this);
        // Position and size are in pixels, taken as fractions of the screen width and height.
        container.setX(x * dm.widthPixels);
        container.setY(y * dm.heightPixels);
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        lp.width = Math.round(w * dm.widthPixels);
        lp.height = Math.round(w * dm.widthPixels * hwrate);
        container.setLayoutParams(lp);
        // The loader takes dp, so pixels are divided by density. Example: a 1080 px wide screen at
        // density 3 with w 0.5 and hwrate 0.6 gives a 540 x 324 px container, loaded as 180 x 108.
        new TTAdNative(this).loadNativeExpressAd(TT_FEED_ID, lp.width / dm.density, lp.height / dm.density,
                new H5GameAdListener(this));
    }

    public void hideXxlAd() {
        // Both the views and the stored ad are dropped. This runs before each new feed ad and when
        // one fails.
        getExpressAdContainer(this).removeAllViews();
        expressAd = null;
    }

    public void onExpressAdFailed() {
        hideXxlAd();
    }

    /** Loads the exit dialog's feed ad when the config asks for it (ad_status_exit "1"). */
    public void loadExitAd() {
        // This is called from initViews and again from onGameEndAdDismissed. Any value other than
        // "1", including null, loads no exit ad.
        if ("1".equals(adStatusExit)) {
            new TTAdNative(this).loadNativeExpressAd(TT_EXIT_FEED_ID, 300, 200, new ExpressAdListener(this));
        }
    }

    public void setGameEndDialogShown(boolean shown) {
        gameEndDialogShown = shown;
    }

    /** The exit dialog used its ad: a new one is loaded for the next time. */
    public void onGameEndAdDismissed() {
        loadExitAd();
    }

    /**
     * These let classes holding the activity read and write its ad state. The id getters return
     * the constants, not anything loaded.
     */
    public boolean isAdLoading() { return adLoading; }
    public static void setAdLoading(H5GameActivity activity, boolean v) { activity.adLoading = v; }
    public static boolean isAdShowing(H5GameActivity activity) { return activity.adShowing; }
    public static void setAdShowing(H5GameActivity activity, boolean v) { activity.adShowing = v; }
    public static LoadingDialog getLoadingDialog(H5GameActivity activity) { return activity.loadingDialog; }
    public int getFsPlatIndex() { return fsPlatIndex; }
    public void setFsPlatIndex(int v) { fsPlatIndex = v; }
    public int getFsShowCount() { return fsShowCount; }
    public void setFsShowCount(int v) { fsShowCount = v; }
    public int getRewardPlatIndex() { return rewardPlatIndex; }
    public void setRewardPlatIndex(int v) { rewardPlatIndex = v; }
    public int getRewardShowCount() { return rewardShowCount; }
    public void setRewardShowCount(int v) { rewardShowCount = v; }
    public int getCpPlatIndex() { return cpPlatIndex; }
    public void setCpPlatIndex(int v) { cpPlatIndex = v; }
    public int getCpShowCount() { return cpShowCount; }
    public void setCpShowCount(int v) { cpShowCount = v; }
    public static RewardVideoAD getRewardVideoAd(H5GameActivity activity) { return activity.rewardVideoAd; }
    public static String getRewardVideoAdId(H5GameActivity activity) { return GDT_REWARD_ID; }
    public static UnifiedInterstitialAD getInterstitialAd(H5GameActivity activity) { return activity.interstitialAd; }
    public static String getInterstitialPosId(H5GameActivity activity) { return GDT_INTERSTITIAL_ID; }
    public static TTNativeExpressAd getInteractionAd(H5GameActivity activity) { return activity.interactionAd; }
    public static void setInteractionAd(H5GameActivity activity, TTNativeExpressAd v) { activity.interactionAd = v; }
    public static String getInteractionAdId(H5GameActivity activity) { return TT_INTERACTION_ID; }
    public static TTNativeExpressAd getExpressAd(H5GameActivity activity) { return activity.expressAd; }
    public static void setExpressAd(H5GameActivity activity, TTNativeExpressAd v) { activity.expressAd = v; }
    public static String getExpressAdId(H5GameActivity activity) { return TT_FEED_ID; }
    /**
     * The containers are looked up in the layout on each call, so they are null until the layout
     * is set.
     */
    public static ViewGroup getExpressAdContainer(H5GameActivity activity) { return activity.findViewById(R.id.fl_h5game_xxl_ad); }
    public static UnifiedBannerView getBannerView(H5GameActivity activity) { return activity.bannerView; }
    public static ViewGroup getBannerContainer(H5GameActivity activity) { return activity.findViewById(R.id.fl_h5game_banner); }
    public static String getBannerAdId(H5GameActivity activity) { return GDT_BANNER_ID; }
    public static TTNativeExpressAd getExitExpressAd(H5GameActivity activity) { return activity.exitExpressAd; }
    public static void setExitExpressAd(H5GameActivity activity, TTNativeExpressAd v) { activity.exitExpressAd = v; }
    public static boolean isExitAdRendered(H5GameActivity activity) { return activity.exitAdRendered; }
    public static void setExitAdRendered(H5GameActivity activity, boolean v) { activity.exitAdRendered = v; }
    public static View getExitAdView(H5GameActivity activity) { return activity.exitAdView; }
    public static void setExitAdView(H5GameActivity activity, View v) { activity.exitAdView = v; }
    public static String getExitExpressAdId(H5GameActivity activity) { return TT_EXIT_FEED_ID; }
}

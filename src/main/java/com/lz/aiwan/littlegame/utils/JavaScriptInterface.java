/*
 * Object the game page calls from JavaScript. WebView runs these methods on a thread other than
 * the UI thread, so UI work is posted with runOnUiThread and server work goes through
 * ApiClient.postForm with activity.gameParams. getCurrentUserStage is guarded by requesting and
 * uploadUserStage by uploadingStage. Each flag stays set until the matching static setter clears
 * it, and calls that arrive meanwhile are dropped. getUserStage has no guard, so every call sends
 * its own request.
 */
package com.lz.aiwan.littlegame.utils;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

import java.io.IOException;
import java.util.Map;

import velvovan.ApiClient;
import velvovan.RankingShowTask;
import velvovan.StageCallbackRunnable;
import velvovan.PlayAdTask;
import velvovan.UploadStageCallback;
import velvovan.UserStageCallback;

/**
 * The game page's object {@code LzH5Game} (H5GameActivity.JS_INTERFACE_NAME): playAd(type),
 * showRanking(), getCurrentUserStage(), uploadUserStage(stage), getUserStage().
 */
public class JavaScriptInterface {
    public final H5GameActivity activity;
    public final ResWebView webView;
    /**
     * Guards getCurrentUserStage only; getUserStage does not check it.
     */
    public boolean requesting;
    public boolean uploadingStage;

    public JavaScriptInterface(H5GameActivity activity, ResWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public static Activity getActivity(JavaScriptInterface jsInterface) {
        return jsInterface.activity;
    }

    public static ResWebView getWebView(JavaScriptInterface jsInterface) {
        return jsInterface.webView;
    }

    public static void setRequesting(JavaScriptInterface jsInterface, boolean requesting) {
        jsInterface.requesting = requesting;
    }

    public static void setUploadingStage(JavaScriptInterface jsInterface, boolean uploadingStage) {
        jsInterface.uploadingStage = uploadingStage;
    }

    /** Plays an ad of type "0".."5". */
    @JavascriptInterface
    public void playAd(String type) {
        // Posted because JavascriptInterface methods do not run on the UI thread.
        activity.runOnUiThread(new PlayAdTask(this, type, activity));
    }

    @JavascriptInterface
    public void showRanking() {
        activity.runOnUiThread(new RankingShowTask(this));
    }

    /** Answers h5GameGetCurrentUserStageCallBack with the user's score and rank. */
    @JavascriptInterface
    public void getCurrentUserStage() {
        // A second call made before setRequesting(false) is dropped silently, and the page gets no
        // callback for it.
        if (requesting) return;
        requesting = true;
        ApiClient.postForm(activity, H5GameActivity.API_URL, activity.gameParams("getUserStage"), "",
                new UserStageCallback(this));
    }

    /** Answers h5GameUploadUserStageCallBack with the status. */
    @JavascriptInterface
    public void uploadUserStage(String stage) {
        if (uploadingStage) return;
        uploadingStage = true;
        Map<String, String> params = activity.gameParams("uploadUserStage");
        params.put("stage", stage);
        ApiClient.postForm(activity, H5GameActivity.API_URL, params, "", new UploadStageCallback(this, activity));
    }

    /** Answers h5GameGetUserStageCallBack with the server's whole user-stage answer. */
    @JavascriptInterface
    public void getUserStage() {
        // Made outside the anonymous class and final so onSuccess can capture it.
        final UserStageCallback stageCallback = new UserStageCallback(this);
        ApiClient.postForm(activity, H5GameActivity.API_URL, activity.gameParams("getUserStage"), "",
                new ApiClient.Callback() {
                    @Override
                    public void onSuccess(String body) {
                        // ApiClient already delivers on the main thread, so runOnUiThread runs the
                        // StageCallbackRunnable at once rather than queuing it.
                        activity.runOnUiThread(new StageCallbackRunnable(stageCallback, body));
                    }

                    @Override
                    public void onFailure(okhttp3.Request request, IOException e) {
                    }
                });
    }
}

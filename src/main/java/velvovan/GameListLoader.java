/*
 * Receives the game-list API response and, when its status is "0", turns the returned index URL
 * into a page shown in the container. To do this it configures the shared ResWebView, limits file
 * access, removes three JavaScript interfaces, attaches a chrome client and a GameWebViewClient
 * built around a PluginConfigLoader, loads the signed URL and adds the view. ApiClient drives it
 * through onSuccess or onFailure. Only the failure path reports to the IAddGameListCallBack.
 */
package velvovan;

import android.app.Activity;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.lz.aiwan.littlegame.bean.IAddGameListCallBack;
import com.lz.aiwan.littlegame.utils.ResWebView;

import java.io.IOException;
import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 游戏列表API回调实现类
 */
public final class GameListLoader implements ApiClient.Callback {

    /**
     * Parent the WebView is added to. It is emptied first on each status "0" response.
     */
    public final ViewGroup container;
    public final ResWebView webView;
    public final Activity activity;
    /**
     * May be null; only onFailure uses it.
     */
    public final IAddGameListCallBack callback;

    // 构造函数
    public GameListLoader(ViewGroup container, ResWebView webView, Activity activity, IAddGameListCallBack callback) {
        this.container = container;
        this.webView = webView;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String body) throws Exception {
        // A null parse result returns without touching the views or the callback.
        JSONObject json = JsonUtils.parseObject(body);
        if (json == null) return;

        // Any status other than "0" is ignored silently. getString throws when the key is absent,
        // and onSuccess passes that exception on to its caller.
        if ("0".equals(json.getString("status"))) {
            // decode without a charset argument uses the platform default charset.
            String indexUrl = URLDecoder.decode(json.getString("indexurl"));
            container.removeAllViews();

            WebSettings webSettings = webView.getSettings();
            ApiClient.setUserAgent(activity, webView);
            webSettings.setSavePassword(false);
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            // Some older system WebViews register these interfaces by themselves; removing them
            // keeps them away from the page's JavaScript.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSaveFormData(true);
            webSettings.setSupportZoom(false);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setDefaultTextEncodingName("UTF-8");
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webSettings.setTextZoom(100);

            // setMixedContentMode needs API 21, hence the version check. Any exception is only
            // logged, so loading continues.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The same loader instance is shared with the GameWebViewClient created below.
            final PluginConfigLoader configLoader = new PluginConfigLoader(webView, new ActivityContextHolder(this), "PluginConfig.json");

            webView.setWebChromeClient(new LdWebChromeClient(this));
            webView.setWebViewClient(new GameWebViewClient(this, configLoader));

            // The URL is signed before loading, using an empty extra and null extras.
            webView.loadUrl(ApiClient.signRequest(activity, indexUrl, "", null));

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // addView throws IllegalStateException if the WebView still has another parent. That
            // is logged and onSuccess returns normally; the debug line runs before the add, so it
            // appears even then.
            try {
                LittleGameLog.debug("游戏列表添加成功");
                webView.setLayoutParams(params);
                container.addView(webView);
            } catch (Exception e) {
                e.printStackTrace();
                LittleGameLog.error("游戏列表添加异常 " + e.getMessage());
            }
        }
    }

    @Override
    public void onFailure(okhttp3.Request request, IOException error) {
        // Reported to the caller as code -101 plus the IOException message.
        LittleGameLog.error(" 添加游戏接口失败 " + error.getMessage());
        if (callback != null) {
            callback.onFailure(-101, "请求失败 " + error.getMessage());
        }
    }
}

/*
 * Hosts a general web page in a WebView, with pull-to-refresh, a back button and an immersive
 * full-screen window. initViews configures the WebView settings, installs chrome and page clients,
 * and creates a plugin loader. It then either loads a signed form of the intent's url or, when
 * only a gid is given, posts a game-detail request whose callback receives this activity. The
 * activity also acts as a context provider for helpers: getActivity returns the activity itself,
 * while getContext returns the application context.
 */
package com.lz.aiwan.littlegame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.aiwan.littlegame.R;
import com.lz.aiwan.littlegame.utils.ResWebView;
import com.lz.aiwan.littlegame.utils.VerticalSwipeRefreshLayout;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import velvovan.CommonWebViewCallback;
import velvovan.WebPageAppearRunnable;
import velvovan.StopRefreshRunnable;
import velvovan.GameCenterBaseActivity;
import velvovan.ApiClient;
import velvovan.PluginConfigLoader;
import velvovan.StatusBarUtil;
import velvovan.CommonWebChromeClient;
import velvovan.ActivityContextProvider;
import velvovan.LdWebViewClient;

/**
 * 公共的 webview 页面
 */
public class CommonWebViewActivity extends GameCenterBaseActivity implements View.OnClickListener
        , ActivityContextProvider, SwipeRefreshLayout.OnRefreshListener {

    public VerticalSwipeRefreshLayout refreshLayout;

    public ResWebView webView;
    //顶部标题
    public TextView topTitle;
    //返回按钮
    public RelativeLayout backLayout;
    //webview 插件配置
    public PluginConfigLoader pluginLoader;

    //url 中的 stoprefresh 参数
    public String stopRefreshParam;

    public boolean pageStarted = false;

    /**
     * Bound to the main looper, so the delayed refresh runnable runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);
        initViews();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_aiwan_back) {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // Does nothing before initViews has looked up the WebView.
        if (webView != null) {
            reload();
            // The runnable is scheduled 3000 ms after every reload, whether or not the page has
            // finished loading by then.
            handler.postDelayed(new StopRefreshRunnable(this), 3000L);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting through the WebView runs the runnable on the UI thread after the work already
        // queued there.
        if (webView != null)
            webView.post(new WebPageAppearRunnable(this));
        // Full-screen flags and status bar styling are applied again on every resume.
        setImmersiveUi(CommonWebViewActivity.this);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkMode(this, true);
    }

    @Override
    public Context getContext() {
        // Returns the application context, not this activity. Callers that need an Activity must
        // use getActivity.
        return getApplicationContext();
    }

    //webview 刷新
    public final void reload() {
        if (this.webView != null) {
            // The current URL is loaded again. If no page has been loaded yet, the URL is null or
            // empty and nothing happens.
            if (!TextUtils.isEmpty(this.webView.getUrl())) {
                this.webView.loadUrl(this.webView.getUrl());
            }
        }
    }

    public final void initViews() {
        RelativeLayout rlTitle = findViewById(R.id.rl_title);
        // Top padding equal to the status bar height keeps the title bar below the translucent
        // status bar that onResume sets.
        rlTitle.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);

        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);

        backLayout = findViewById(R.id.rl_aiwan_back);
        backLayout.setOnClickListener(this);

        topTitle = this.findViewById(R.id.top_title);

        webView = this.findViewById(R.id.mywebview);

        WebSettings settings = webView.getSettings();
        ApiClient.setUserAgent(this, webView);
        // Turns off password saving and file-URL access, and removes three named JavaScript
        // interfaces, so pages loaded here cannot use any of them.
        settings.setSavePassword(false);

        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");


        // 设置webview可以使用localStorage
        settings.setDomStorageEnabled(true);


        // 启用Js
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 解决不出自适应屏幕问题
        settings.setUseWideViewPort(true);
        // A wide viewport together with overview mode scales the page to fit the screen width.
        settings.setLoadWithOverviewMode(true);
        // 启用js打开新窗
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 启用插件
        settings.setPluginState(WebSettings.PluginState.ON);
        // 支持缩放功能
        settings.setBuiltInZoomControls(true);
        // 启用表格
        settings.setSaveFormData(true);
        // 不支持屏幕缩放
        settings.setSupportZoom(false);
        // 默认不支持缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 编码
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Fixes page text at 100 percent, so it does not follow the system font scale.
        settings.setTextZoom(100);

        try {
            // setMixedContentMode only exists from Lollipop on. With NEVER_ALLOW, an https page
            // will not load http subresources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        webView.setWebChromeClient(new CommonWebChromeClient(this));
        webView.setWebViewClient(new LdWebViewClient(this));
        //加载 webview 插件配置
        if (pluginLoader == null) {
            pluginLoader = new PluginConfigLoader(webView, this, "PluginConfig.json");
        }

        Intent startIntent = this.getIntent();
        String url = startIntent.getStringExtra("url");
        String gid = startIntent.getStringExtra("gid");
        // At least one of "url" or "gid" is required; with neither, the screen closes.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(gid)) {
            finish();
            return;
        }

        String signedUrl;
        if (!TextUtils.isEmpty(url)) {
            // The url is decoded, then signed by ApiClient. The query is parsed from the signed
            // URL, so stoprefresh is read from that form.
            signedUrl = ApiClient.signRequest(this, URLDecoder.decode(url), "", null);
            Map<String, String> queryStrings = parseQuery(signedUrl);
            if (queryStrings != null) {
                // Example: "…?stoprefresh=1" stores "1", while "…?stoprefresh=" stores nothing.
                if (!TextUtils.isEmpty(queryStrings.get("stoprefresh")))
                    this.stopRefreshParam = queryStrings.get("stoprefresh");
            }
            webView.loadUrl(signedUrl);
        } else {
            // Reached only when url is empty, and therefore with a non-empty gid.
            loadGameDetail(gid);
        }

    }

    public final void setImmersiveUi(Activity activity) {
        if (activity == null) {
            return;
        }

        View decorView = activity.getWindow().getDecorView();
        // Hides both the navigation bar and the status bar. The sticky flag makes a swipe reveal
        // them only for a moment.
        int uiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        decorView.setSystemUiVisibility(uiVisibility);
    }

    //解析 url 中的查询参数
    public final Map<String, String> parseQuery(String url) {
        // Always returns a map. The map is empty for a null URL, a blank URL or a URL with no "?".
        Map<String, String> queryStringMap = new HashMap<>();
        if (url == null || "".equals(url.trim())) return queryStringMap;
        String queryString = url.substring(url.indexOf("?") + 1, url.length());
        if (url.indexOf("?") == -1) return queryStringMap;
        String[] queryArr = queryString.split("&");
        for (int i = 0; i < queryArr.length; i++) {
            String field = queryArr[i];
            if (field == null || "".equals(field.trim())) {
                continue;
            }
            if (field.indexOf("=") == -1) continue;
            // Each field is split on every "=" and kept only when there are exactly two non-empty
            // parts. For example, "a?x=1&y&z=&k=v=w" yields only x→1.
            String[] fieldArr = field.split("=");
            if (fieldArr.length == 2) {
                if (TextUtils.isEmpty(fieldArr[0]) || TextUtils.isEmpty(fieldArr[1])) {
                    continue;
                }
                // When a key repeats, the later value overwrites the earlier one.
                queryStringMap.put(fieldArr[0], fieldArr[1]);
            }
        }
        return queryStringMap;
    }

    //根据 gid 请求游戏详情
    public final void loadGameDetail(String gid) {
        // initViews only calls this with a non-empty gid. The check covers any other caller.
        if (TextUtils.isEmpty(gid)) {
            finish();
            return;
        }

        Map params = new HashMap();
        params.put("action", "getGameDetail");
        params.put("gid", gid);
        // The callback is given this activity, so the response can act on this screen.
        ApiClient.postForm(this, "https://api.gamecenter.example//api/h5game.ashx", params, "",
                new CommonWebViewCallback(this));

    }

}

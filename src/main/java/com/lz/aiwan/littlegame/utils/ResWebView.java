package com.lz.aiwan.littlegame.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView of the SDK's pages: created in code (GameLauncher.loadAppConfigView) or inflated
 * from a layout (activity_common_webview).
 */
public class ResWebView extends WebView {

    public ResWebView(Context context) {
        super(context);
    }

    public ResWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * WebView client for the H5 game activity. It marks page loads through the activity's loading flag
 * and injects the JS bridge when a started load finishes. It cancels every SSL error and sends
 * ldjsbridge URLs to the bridge instead of navigating.
 */
package velvovan;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class H5GameWebViewClient extends WebViewClient {
    public final H5GameActivity activity;

    public H5GameWebViewClient(H5GameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // The flag is set only in onPageStarted and cleared just after, so a finish with no
        // matching start does not inject the bridge again.
        if (H5GameActivity.isPageLoading(this.activity)) {
            this.activity.jsBridge.injectBridge();
            this.activity.jsBridge.dispatchEvent("LDJSBridgeServiceReady");
        }
        H5GameActivity.setPageLoading(this.activity, false);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        H5GameActivity.setPageLoading(this.activity, true);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        // Cancelling stops loading on any certificate error, with no prompt and no proceed path.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning true keeps the WebView from navigating to the bridge URL once the bridge has
        // handled it.
        if (url.startsWith("ldjsbridge")) {
            this.activity.jsBridge.handleUrl(url);
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }
}

/*
 * WebViewClient for CommonWebViewActivity. It hands ldjsbridge URLs to the activity's plugin
 * loader, and after a page load it stops the refresh spinner, injects the bridge, fires
 * LDJSBridgeServiceReady and shows the page title.
 */
package velvovan;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lz.aiwan.littlegame.activity.CommonWebViewActivity;

public class LdWebViewClient extends WebViewClient {
    public final CommonWebViewActivity activity;

    public LdWebViewClient(CommonWebViewActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //SDK拦截协议数据
        if (url.startsWith("ldjsbridge")) {
            this.activity.pluginLoader.handleUrl(url);
            // Returning true keeps the WebView from navigating to the bridge URL itself.
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // pageStarted pairs each start with one finish. Injection runs only when a start was seen,
        // and the flag is reset after every finish, so a finish with no new start injects nothing.
        this.activity.pageStarted = true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (this.activity.refreshLayout != null) {
            this.activity.refreshLayout.setRefreshing(false);
        }
        if (this.activity.pageStarted) {
            this.activity.pluginLoader.injectBridge();
            this.activity.pluginLoader.dispatchEvent("LDJSBridgeServiceReady");
        }
        this.activity.pageStarted = false;
        if (this.activity.topTitle != null) {
            this.activity.topTitle.setText(view.getTitle());
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops the load of any page with a certificate error instead of showing it.
        handler.cancel();
    }
}

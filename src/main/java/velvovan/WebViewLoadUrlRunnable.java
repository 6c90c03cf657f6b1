/*
 * Loads a fixed url into a ResWebView when run, wrapping the call as a Runnable that can be
 * posted.
 */
package velvovan;

import com.lz.aiwan.littlegame.utils.ResWebView;

public final class WebViewLoadUrlRunnable implements Runnable {
    public final ResWebView webView;
    public final String url;

    public WebViewLoadUrlRunnable(ResWebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        webView.loadUrl(url);
    }
}

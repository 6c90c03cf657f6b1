/*
 * WebView client for the game list page. onPageStarted sets the singleton's isWebviewStarted flag,
 * and onPageFinished checks and then clears it, so the bridge is injected and
 * LDJSBridgeServiceReady is fired only after a start was seen. URLs beginning with ldjsbridge go
 * to the bridge instead of being loaded.
 */
package velvovan;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lz.aiwan.littlegame.bean.IAddGameListCallBack;
import com.lz.aiwan.littlegame.utils.LzLittleGame;

public class GameWebViewClient extends WebViewClient {
	public final PluginConfigLoader jsBridge;
	public final GameListLoader owner;

	public GameWebViewClient(GameListLoader owner, PluginConfigLoader pluginLoader) {
		this.owner = owner;
		this.jsBridge = pluginLoader;
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		if (LzLittleGame.getInstance().isWebviewStarted) {
			jsBridge.injectBridge();
			jsBridge.dispatchEvent("LDJSBridgeServiceReady");
		}
		// The flag is reset on every finish, so a later finish without a new start skips
		// injection.
		LzLittleGame.getInstance().isWebviewStarted = false;
		IAddGameListCallBack callback = owner.callback;
		if (callback != null) {
			callback.onSuccess();
		}
	}

	@Override
	public void onPageStarted(WebView webView, String url, Bitmap favicon) {
		super.onPageStarted(webView, url, favicon);
		LzLittleGame.getInstance().isWebviewStarted = true;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// Any SSL error cancels the load.
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		if (url.startsWith("ldjsbridge")) {
			jsBridge.handleUrl(url);
			return true;
		}
		return super.shouldOverrideUrlLoading(webView, url);
	}
}

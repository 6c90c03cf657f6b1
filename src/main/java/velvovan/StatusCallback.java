package velvovan;

import com.lz.aiwan.littlegame.utils.ResWebView;

import org.json.JSONObject;

/**
 * The page's callback for one bridge call. A result is handed to the page-side bridge
 * ({@code LDJSBridge._callback(id, value)}) on the WebView's thread, whichever thread answers.
 */
public class StatusCallback {

    public final ResWebView webView;
    public final String callbackId;

    public StatusCallback(ResWebView webView, String callbackId) {
        this.webView = webView;
        this.callbackId = callbackId;
    }

    public void onResult(String result) {
        GameLauncher.callJsFunction(webView, PluginConfigLoader.BRIDGE_NAME + "._callback", callbackId, result);
    }

    public void onResult(JSONObject result) {
        GameLauncher.callJsFunction(webView, PluginConfigLoader.BRIDGE_NAME + "._callback", callbackId, result);
    }
}

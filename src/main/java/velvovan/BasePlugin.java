/*
 * Base plugin bound to a WebView: privateInitialize stores the context provider and WebView, then
 * calls the pluginInitialize hook. execute returns false for every action unless a subclass
 * overrides it.
 */
package velvovan;

import android.webkit.WebView;

import org.json.JSONException;

public class BasePlugin {

    public WebView webView;
    public ActivityContextProvider activityInterface;

    public void pluginInitialize() {
    }

    public final void privateInitialize(ActivityContextProvider activityInterface, WebView webView) {
        // The assert only runs when assertions are enabled; otherwise a second call overwrites
        // both fields.
        assert this.activityInterface == null;
        this.activityInterface = activityInterface;
        this.webView = webView;
        this.pluginInitialize();
    }

    public boolean execute(String action, CallParams params, StatusCallback callback) throws JSONException {
        return false;
    }

}

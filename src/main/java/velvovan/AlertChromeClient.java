/*
 * Swallows JavaScript alert() dialogs from the game page: a non-empty message is logged, and the
 * alert is confirmed at once.
 */
package velvovan;

import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class AlertChromeClient extends WebChromeClient {

    public final H5GameActivity activity;

    public AlertChromeClient(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (!TextUtils.isEmpty(message)) {
            LittleGameLog.debug("alert:  " + message);
        }
        // Returning true claims the alert, so it has to be confirmed here, or the page's alert
        // call stays blocked.
        result.confirm();
        return true;
    }
}

package velvovan;

import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class AlertChromeClient extends WebChromeClient {

    public final H5GameActivity activity;

    public AlertChromeClient(H5GameActivity h5GameActivity) {
        activity = h5GameActivity;
    }

    @Override
    public boolean onJsAlert(WebView webView, String str, String str2, JsResult jsResult) {
        if (!TextUtils.isEmpty(str2)) {
            LittleGameLog.debug("alert:  " + str2);
        }
        jsResult.confirm();
        return true;
    }
}

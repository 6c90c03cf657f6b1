/*
 * Handles the response of an ApiClient request made for a CommonWebViewActivity. A usable page URL
 * is decoded, passed through ApiClient.signRequest and loaded into the activity's WebView. An
 * empty or unparsable body, a missing page URL or a failed request closes the activity instead.
 */
package velvovan;

import android.text.TextUtils;

import com.lz.aiwan.littlegame.activity.CommonWebViewActivity;

import okhttp3.Request;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONObject;

public class CommonWebViewCallback implements ApiClient.Callback {

    public final CommonWebViewActivity webViewActivity;

    public CommonWebViewCallback(CommonWebViewActivity activity) {
        webViewActivity = activity;
    }

    @Override
    public void onSuccess(String result) throws Exception {
        if (TextUtils.isEmpty(result)) {
            webViewActivity.finish();
            return;
        }
        JSONObject json = JsonUtils.parseObject(result);
        if (json == null) {
            webViewActivity.finish();
            return;
        }
        // A missing status key makes getString throw JSONException out of onSuccess. Any status
        // other than "0" leaves the activity open without loading anything.
        if ("0".equals(json.getString("status"))) {
            String pageurl = "";
            if (json.has("pageurl")) {
                pageurl = json.getString("pageurl");
            }
            if (TextUtils.isEmpty(pageurl)) {
                webViewActivity.finish();
            } else {
                pageurl = URLDecoder.decode(pageurl);
                String finalUrl = ApiClient.signRequest(webViewActivity, pageurl, "", null);
                Map<String, String> params = webViewActivity.parseQuery(finalUrl);
                // The stoprefresh value is read from the signed URL's query, and only a non-empty
                // one overwrites the activity's stopRefreshParam.
                if (params != null && !TextUtils.isEmpty(params.get("stoprefresh"))) {
                    webViewActivity.stopRefreshParam = params.get("stoprefresh");
                }
                webViewActivity.webView.loadUrl(finalUrl);
            }
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        webViewActivity.finish();
    }
}

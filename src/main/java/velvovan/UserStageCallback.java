/*
 * Answers the page's current-user-stage request. The response's score and rank are repacked and
 * passed to the JavaScript function h5GameGetCurrentUserStageCallBack in the interface's WebView.
 * The interface's requesting flag is cleared on success and failure alike.
 */
package velvovan;

import com.lz.aiwan.littlegame.utils.JavaScriptInterface;

import java.io.IOException;

import org.json.JSONObject;

public class UserStageCallback implements ApiClient.Callback {
    public final JavaScriptInterface javaScriptInterface;

    public UserStageCallback(JavaScriptInterface javaScriptInterface) {
        this.javaScriptInterface = javaScriptInterface;
    }

    @Override
    public void onSuccess(String responseContent) throws Exception {
        JavaScriptInterface.setRequesting(this.javaScriptInterface, false);
        try {
            JSONObject json = JsonUtils.parseObject(responseContent);
            String status = json.getString("status");
            // Only status "0" reaches the page. Other statuses, parse errors and a missing status
            // key are caught, and the page gets no callback.
            if ("0".equals(status)) {
                String userscore;
                String userrank;
                // No userscore gives "0" and no userrank gives "999". The reply always carries
                // status 200 and an empty msg, so {"status":"0"} yields score "0" and rank "999".
                if (json.has("userscore")) {
                    userscore = json.getString("userscore");
                } else {
                    userscore = "0";
                }
                if (json.has("userrank")) {
                    userrank = json.getString("userrank");
                } else {
                    userrank = "999";
                }
                JSONObject result = new JSONObject();
                result.put("status", 200);
                result.put("userscore", userscore);
                result.put("userrank", userrank);
                result.put("msg", "");
                GameLauncher.callJsFunction(JavaScriptInterface.getWebView(this.javaScriptInterface), "h5GameGetCurrentUserStageCallBack", result.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(okhttp3.Request request, IOException e) {
        JavaScriptInterface.setRequesting(this.javaScriptInterface, false);
    }
}

package velvovan;

import com.lz.aiwan.littlegame.utils.JavaScriptInterface;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Sends the user's score and rank back to the page's JavaScript.
 */
public class UserStageCallback implements ApiClient.Callback {
    public final JavaScriptInterface javaScriptInterface;

    public UserStageCallback(JavaScriptInterface javaScriptInterface) {
        this.javaScriptInterface = javaScriptInterface;
    }

    @Override
    public void onSuccess(String responseContent) throws Exception {
        // Cleared first on both paths so another request can be issued.
        JavaScriptInterface.setRequesting(this.javaScriptInterface, false);
        try {
            JSONObject jSONObject = JsonUtils.parseObject(responseContent);
            String status = jSONObject.getString("status");
            // Only status "0" calls the page back. If userscore is missing it becomes "0", and a
            // missing userrank becomes "999".
            if ("0".equals(status)) {
                String userscore;
                String userrank;
                if (jSONObject.has("userscore")) {
                    userscore = jSONObject.getString("userscore");
                } else {
                    userscore = "0";
                }
                if (jSONObject.has("userrank")) {
                    userrank = jSONObject.getString("userrank");
                } else {
                    userrank = "999";
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("status", 200);
                jsonObject.put("userscore", userscore);
                jsonObject.put("userrank", userrank);
                jsonObject.put("msg", "");
                // Passes the result as a JSON string to h5GameGetCurrentUserStageCallBack.
                GameLauncher.callJsFunction(JavaScriptInterface.getWebView(this.javaScriptInterface), "h5GameGetCurrentUserStageCallBack", jsonObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(okhttp3.Request httpRequest, IOException e) {
        JavaScriptInterface.setRequesting(this.javaScriptInterface, false);
    }
}

/*
 * Repacks a score and rank response into the result object handed to a StatusCallback for an
 * H5GameBridge. The bridge's requesting flag is cleared on both success and failure, so a new
 * request can start either way.
 */
package velvovan;

import com.lz.aiwan.littlegame.utils.H5GameBridge;

import java.io.IOException;

import org.json.JSONObject;

public class H5BridgeCallback implements ApiClient.Callback {
    public final H5GameBridge h5GameBridge;
    public final StatusCallback callback;

    public H5BridgeCallback(H5GameBridge h5GameBridge, StatusCallback callback) {
        this.h5GameBridge = h5GameBridge;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String responseContent) throws Exception {
        H5GameBridge.setRequesting(this.h5GameBridge, false);
        try {
            // Only status "0" produces a callback. Any other status, a parse failure or a missing
            // status key ends in the catch, and the callback is not called.
            JSONObject reply = JsonUtils.parseObject(responseContent);
            String status = reply.getString("status");
            if ("0".equals(status)) {
                String userscore;
                String userrank;
                if (reply.has("userscore")) {
                    // A missing userscore becomes "0" and a missing userrank becomes "999". For
                    // example, {"status":"0","userscore":"12"} yields status 200, userscore "12",
                    // userrank "999" and an empty msg.
                    userscore = reply.getString("userscore");
                } else {
                    userscore = "0";
                }
                if (reply.has("userrank")) {
                    userrank = reply.getString("userrank");
                } else {
                    userrank = "999";
                }
                JSONObject resultJson = new JSONObject();
                resultJson.put("status", 200);
                resultJson.put("userscore", userscore);
                resultJson.put("userrank", userrank);
                resultJson.put("msg", "");
                this.callback.onResult(resultJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(okhttp3.Request httpRequest, IOException e) {
        H5GameBridge.setRequesting(this.h5GameBridge, false);
    }
}

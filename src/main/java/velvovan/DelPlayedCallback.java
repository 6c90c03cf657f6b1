package velvovan;

import android.text.TextUtils;

import java.io.IOException;

import org.json.JSONObject;

import okhttp3.Request;

/**
 * Answer to deleting a played game; the row is already gone, so errors are only logged.
 */
public class DelPlayedCallback implements ApiClient.Callback {

    @Override
    public void onSuccess(String result) throws Exception {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        JSONObject json = new JSONObject(result);
        int status = JsonUtils.optInt(json, "status", -1);
        if (status != 0) {
            LittleGameLog.error("删除玩过的游戏异常 status：" + status + "    msg:" + JsonUtils.optString(json, "msg", ""));
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        LittleGameLog.error("删除玩过的游戏失败 Exception：" + e.getMessage());
    }
}

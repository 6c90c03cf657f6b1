/*
 * Handles the reply to a category detail request for ClassDetailActivity and clears its loading
 * flag on both success and failure. A reply with status 0 and a non-empty items array sets
 * noMoreData to false and passes the items to addGames, along with the isAppend flag fixed at
 * construction. A status 0 reply with no items sets noMoreData to true.
 */
package velvovan;

import android.text.TextUtils;

import com.lz.aiwan.littlegame.activity.ClassDetailActivity;

import okhttp3.Request;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassDetailResponseHandler implements ApiClient.Callback {
    public final ClassDetailActivity activity;
    public final boolean isAppend;

    public ClassDetailResponseHandler(ClassDetailActivity activity, boolean isAppend) {
        this.activity = activity;
        this.isAppend = isAppend;
    }

    @Override
    public void onSuccess(String result) throws Exception {
        // loading is cleared before any check, so an empty reply or one that fails to parse still
        // lets the activity send another request.
        this.activity.loading = false;
        if (TextUtils.isEmpty(result)) {
            LittleGameLog.error("请求classdetail result为空 ");
            return;
        }
        JSONObject jsonObject = new JSONObject(result);
        // A missing status reads as -1, so that reply goes to the error log.
        int status = JsonUtils.optInt(jsonObject, "status", -1);
        String msg = JsonUtils.optString(jsonObject, "msg", "");
        if (status == 0) {
            JSONArray items = JsonUtils.optJSONArray(jsonObject, "items");
            // A missing or empty items array ends paging without calling addGames.
            if (items == null || items.length() <= 0) {
                this.activity.noMoreData = true;
                return;
            }
            this.activity.noMoreData = false;
            // isAppend is passed through unchanged to addGames.
            this.activity.addGames(items, this.isAppend);
            return;
        }
        // A non-zero status is only logged, and noMoreData keeps its value.
        LittleGameLog.error("请求classdetail 异常stauts： " + status + "    msg:" + msg);
    }

    @Override
    public void onFailure(Request request, IOException e) {
        this.activity.loading = false;
    }
}

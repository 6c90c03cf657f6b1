/*
 * Fills MyGameActivity's played-games list from a server reply. The loading flag is cleared first
 * on every reply and failure. A status 0 reply with items sets hasMore, replaces or extends the
 * game list depending on append, then notifies the adapter. Other statuses and network errors are
 * only logged.
 */
package velvovan;

import android.text.TextUtils;

import com.lz.aiwan.littlegame.activity.MyGameActivity;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 玩过的游戏列表回调
 */
public class PlayedGameListCallback implements ApiClient.Callback {
    public final MyGameActivity activity;
    public final boolean append;

    public PlayedGameListCallback(MyGameActivity activity, boolean append) {
        this.activity = activity;
        this.append = append;
    }

    @Override
    public void onSuccess(String response) throws Exception {
        MyGameActivity.setLoading(activity, false);
        // An empty body ends here, with loading already off and the list untouched.
        if (TextUtils.isEmpty(response)) return;

        JSONObject json = new JSONObject(response);
        int status = JsonUtils.optInt(json, "status", -1);
        String msg = JsonUtils.optString(json, "msg", "");

        // 请求成功
        if (status == 0) {
            JSONArray array = JsonUtils.optJSONArray(json, "items");
            // A missing or empty items array sets hasMore to false without clearing, so whatever
            // list was there stays shown.
            if (array == null || array.length() <= 0) {
                MyGameActivity.setHasMore(activity, false);
                return;
            }
            MyGameActivity.setHasMore(activity, true);
            // Clearing waits until new items exist. With append false, a reply of 3 items replaces
            // the list with those 3.
            if (!append) {
                MyGameActivity.getGameList(activity).clear();
            }
            try {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject game;
                    try {
                        // Entries that are not JSON objects fail the cast and are skipped, while
                        // the rest are kept.
                        game = (JSONObject) array.get(i);
                        if (game == null) continue;
                    } catch (Exception e) {
                        continue;
                    }
                    MyGameActivity.getGameList(activity).add(game);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            MyGameActivity.getAdapter(activity).notifyDataSetChanged();
        } else {
            LittleGameLog.error("请求玩过的列表异常 status：" + status + "    msg:" + msg);
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        MyGameActivity.setLoading(activity, false);
        LittleGameLog.error("请求玩过的列表失败 Exception：" + e.getMessage());
    }
}

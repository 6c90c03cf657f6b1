/*
 * Handles the game-class list response for a GameCenterClassView. Success and failure both end the
 * view's pull-to-refresh and clear its loading flag. A body with status 0 and a nonempty items
 * array replaces the view's class list, flags the first class as selected, and refreshes both the
 * class adapter and the game adapter. Any other status is logged, and an empty body or empty items
 * array leaves the current list as it is.
 */
package velvovan;

import android.text.TextUtils;

import com.lz.aiwan.littlegame.gameview.GameCenterClassView;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameClassListCallback implements ApiClient.Callback {
    public final GameCenterClassView view;

    public GameClassListCallback(GameCenterClassView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(String responseContent) throws Exception {
        // Refresh is ended and loading cleared before parsing, so the spinner stops even if the
        // JSONObject constructor throws on a bad body.
        if (GameCenterClassView.getRefreshListener(this.view) != null) {
            GameCenterClassView.getRefreshListener(this.view).onRefreshFinished();
        }
        GameCenterClassView.setLoading(this.view, false);
        if (!TextUtils.isEmpty(responseContent)) {
            JSONObject json = new JSONObject(responseContent);
            // status defaults to -1 when absent, so a body without it goes to the error log rather
            // than being treated as success.
            int status = JsonUtils.optInt(json, "status", -1);
            String errmsg = JsonUtils.optString(json, "msg", "");
            if (status == 0) {
                JSONArray items = JsonUtils.optJSONArray(json, "items");
                if (items != null && items.length() > 0) {
                    JSONObject item;
                    try {
                        // The first entry is flagged selected before the copy, so after the
                        // refresh it shows as the chosen class.
                        item = (JSONObject) items.get(0);
                        if (item != null) {
                            item.put("selected", true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The old list is cleared only after a nonempty array has arrived. Entries
                    // that fail the cast or are null are skipped one by one, without stopping the
                    // rest of the copy.
                    GameCenterClassView.getItems(this.view).clear();
                    try {
                        for (int i = 0; i < items.length(); i++) {
                            try {
                                item = (JSONObject) items.get(i);
                                if (item != null) {
                                    GameCenterClassView.getItems(this.view).add(item);
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    GameCenterClassView.getAdapter(this.view).notifyDataSetChanged();
                    GameCenterClassView.getGameAdapter(this.view).notifyDataSetChanged();
                    return;
                }
                return;
            }
            LittleGameLog.error("获取所有class分类列表数据异常 status：" + status + "   msg: " + errmsg);
        }
    }

    @Override
    public void onFailure(Request httpRequest, IOException e) {
        GameCenterClassView.setLoading(this.view, false);
        LittleGameLog.error("获取所有class分类列表数据失败 Exception：" + e.getMessage());
        if (GameCenterClassView.getRefreshListener(this.view) != null) {
            GameCenterClassView.getRefreshListener(this.view).onRefreshFinished();
        }
    }
}

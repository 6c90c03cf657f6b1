/*
 * Applies the index view's played-games response: it clears the loading flag, parses status, msg
 * and items, and binds six game slots. Items 0 to 5 go to slots 1 to 6 in order, and each slot
 * past the list's end gets a default icon, cycling mr_3, mr_2, mr_1. An empty or missing list
 * hides the section; a non-empty one shows it and makes a tap open the my-games page. An empty
 * body, a non-zero status and a parse or render error are only logged.
 */
package velvovan;

import android.text.TextUtils;
import android.view.View;

import com.lz.aiwan.littlegame.R;
import com.lz.aiwan.littlegame.gameview.GameCenterIndexView;

import okhttp3.Request;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndexPlayedGamesCallback implements ApiClient.Callback {
    public final GameCenterIndexView view;

    public IndexPlayedGamesCallback(GameCenterIndexView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(String result) throws Exception {
        // This runs before parsing, so every path, exceptions included, resets the loading flag.
        GameCenterIndexView.setLoading(view, false);
        if (TextUtils.isEmpty(result)) {
            LittleGameLog.error("index玩过的游戏result为空");
        } else {
            try {
                JSONObject json = new JSONObject(result);
                // A missing status reads as -1, so it counts as an error.
                int status = JsonUtils.optInt(json, "status", -1);
                String msg = JsonUtils.optString(json, "msg", "");
                if (status == 0) {
                    JSONArray items = JsonUtils.optJSONArray(json, "items");
                    if (items == null || items.length() <= 0) {
                        GameCenterIndexView.getPlayedGamesLayout(view).setVisibility(View.GONE);
                        return;
                    }
                    GameCenterIndexView.getPlayedGamesLayout(view).setVisibility(View.VISIBLE);
                    // Each successful response sets a new listener, which replaces the previous
                    // one.
                    GameCenterIndexView.getPlayedGamesLayout(view).setOnClickListener(new IndexOpenMyGameClickListener(this));

                    int[] placeholders = {R.mipmap.mr_3, R.mipmap.mr_2, R.mipmap.mr_1};
                    // Counts the placeholders used so far; count % 3 picks the next icon, so the
                    // icons repeat after three.
                    int count = 0;

                    if (items.length() > 0) {
                        // The cast expects each item to be a JSON object; any other type throws
                        // ClassCastException, which is caught below and logged.
                        GameCenterIndexView.bindGame(view, GameCenterIndexView.getPlayedGameView1(view), (JSONObject) items.get(0));
                    } else {
                        GameCenterIndexView.bindDefaultIcon(view, GameCenterIndexView.getPlayedGameView1(view), placeholders[0]);
                        count++;
                    }

                    if (items.length() > 1) {
                        GameCenterIndexView.bindGame(view, GameCenterIndexView.getPlayedGameView2(view), (JSONObject) items.get(1));
                    } else {
                        GameCenterIndexView.bindDefaultIcon(view, GameCenterIndexView.getPlayedGameView2(view), placeholders[count % 3]);
                        count++;
                    }

                    if (items.length() > 2) {
                        GameCenterIndexView.bindGame(view, GameCenterIndexView.getPlayedGameView3(view), (JSONObject) items.get(2));
                    } else {
                        // Example: with 2 items, slots 3 to 6 see count 0, 1, 2, 3, giving mr_3,
                        // mr_2, mr_1, then mr_3 again since 3 % 3 is 0.
                        GameCenterIndexView.bindDefaultIcon(view, GameCenterIndexView.getPlayedGameView3(view), placeholders[count % 3]);
                        count++;
                    }

                    if (items.length() > 3) {
                        GameCenterIndexView.bindGame(view, GameCenterIndexView.getPlayedGameView4(view), (JSONObject) items.get(3));
                    } else {
                        GameCenterIndexView.bindDefaultIcon(view, GameCenterIndexView.getPlayedGameView4(view), placeholders[count % 3]);
                        count++;
                    }

                    if (items.length() > 4) {
                        GameCenterIndexView.bindGame(view, GameCenterIndexView.getPlayedGameView5(view), (JSONObject) items.get(4));
                    } else {
                        GameCenterIndexView.bindDefaultIcon(view, GameCenterIndexView.getPlayedGameView5(view), placeholders[count % 3]);
                        count++;
                    }

                    if (items.length() > 5) {
                        GameCenterIndexView.bindGame(view, GameCenterIndexView.getPlayedGameView6(view), (JSONObject) items.get(5));
                    } else {
                        // This is the last slot, so count is not advanced.
                        GameCenterIndexView.bindDefaultIcon(view, GameCenterIndexView.getPlayedGameView6(view), placeholders[count % 3]);
                    }
                } else {
                    // The section keeps its current visibility and slots.
                    LittleGameLog.error("index玩过的游戏列表请求数据异常 status：" + status + "   msg:" + msg);
                }
            } catch (Exception e) {
                LittleGameLog.error("index玩过的游戏渲染异常  Exception：" + e.getMessage());
            }
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // A network failure only clears the loading flag; the slots and visibility stay as they
        // were.
        GameCenterIndexView.setLoading(view, false);
    }
}

/*
 * Handles the reply to the played-games request for the game center class view and fills its six
 * fixed game slots in order. When status is 0 and the list has items, the played section is shown,
 * a click on it opens the player's games, and slots past the list's end get placeholder images. A
 * status-0 reply with an empty or missing list hides the section. Any other status, an empty body
 * or an exception only logs, and leaves the section as it was.
 */
package velvovan;

import android.text.TextUtils;
import android.view.View;

import com.lz.aiwan.littlegame.R;
import com.lz.aiwan.littlegame.gameview.GameCenterClassView;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassPlayedGamesCallback implements ApiClient.Callback {
    public final GameCenterClassView view;

    public ClassPlayedGamesCallback(GameCenterClassView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(String result) throws Exception {
        // Loading is cleared before any parsing, so it ends even when the reply is empty, bad or
        // throws.
        GameCenterClassView.setLoading(this.view, false);
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject data = new JSONObject(result);
                // A missing status reads as -1 and falls through to the error log below the
                // status-0 block.
                int status = JsonUtils.optInt(data, "status", -1);
                String msg = JsonUtils.optString(data, "msg", "");
                if (status == 0) {
                    JSONArray items = JsonUtils.optJSONArray(data, "items");
                    // An empty or missing list hides the played section. A non-empty list shows
                    // it.
                    if (items != null && items.length() > 0) {
                        GameCenterClassView.getPlayedLayout(this.view).setVisibility(View.VISIBLE);
                        GameCenterClassView.getPlayedLayout(this.view).setOnClickListener(new OpenMyGameClickListener(this));
                        // Slots without a game get the placeholder images in turn
                        int[] placeholders = {R.mipmap.mr_3, R.mipmap.mr_2, R.mipmap.mr_1};
                        int index = 0;
                        // The outer check already guarantees at least one item, so the first slot
                        // shows a game and index is still 0 when the second slot is filled.
                        if (items.length() > 0) {
                            GameCenterClassView.showGame(this.view, GameCenterClassView.getFirstGameItem(this.view), (JSONObject) items.get(0));
                        } else {
                            GameCenterClassView.showPlaceholder(this.view, GameCenterClassView.getFirstGameItem(this.view), placeholders[0]);
                            index = 1;
                        }
                        if (items.length() > 1) {
                            GameCenterClassView.showGame(this.view, GameCenterClassView.getSecondGameItem(this.view), (JSONObject) items.get(1));
                        } else {
                            // index walks the three placeholders and wraps from 2 back to 0.
                            // Example with 2 items: slots 3, 4, 5 and 6 get placeholders[0], [1],
                            // [2] and then [0] again, which are mr_3, mr_2, mr_1 and mr_3.
                            int nextIndex = index + 1;
                            GameCenterClassView.showPlaceholder(this.view, GameCenterClassView.getSecondGameItem(this.view), placeholders[index]);
                            index = nextIndex < 3 ? nextIndex : 0;
                        }
                        if (items.length() > 2) {
                            GameCenterClassView.showGame(this.view, GameCenterClassView.getThirdGameItem(this.view), (JSONObject) items.get(2));
                        } else {
                            int nextIndex = index + 1;
                            GameCenterClassView.showPlaceholder(this.view, GameCenterClassView.getThirdGameItem(this.view), placeholders[index]);
                            index = nextIndex < 3 ? nextIndex : 0;
                        }
                        if (items.length() > 3) {
                            GameCenterClassView.showGame(this.view, GameCenterClassView.getFourthGameItem(this.view), (JSONObject) items.get(3));
                        } else {
                            int nextIndex = index + 1;
                            GameCenterClassView.showPlaceholder(this.view, GameCenterClassView.getFourthGameItem(this.view), placeholders[index]);
                            index = nextIndex < 3 ? nextIndex : 0;
                        }
                        if (items.length() > 4) {
                            GameCenterClassView.showGame(this.view, GameCenterClassView.getFifthGameItem(this.view), (JSONObject) items.get(4));
                        } else {
                            int nextIndex = index + 1;
                            GameCenterClassView.showPlaceholder(this.view, GameCenterClassView.getFifthGameItem(this.view), placeholders[index]);
                            index = nextIndex < 3 ? nextIndex : 0;
                        }
                        if (items.length() > 5) {
                            GameCenterClassView.showGame(this.view, GameCenterClassView.getSixthGameItem(this.view), (JSONObject) items.get(5));
                            // Both branches of the sixth slot return, so the GONE below is reached
                            // only when the list is empty or missing.
                            return;
                        } else {
                            GameCenterClassView.showPlaceholder(this.view, GameCenterClassView.getSixthGameItem(this.view), placeholders[index]);
                            return;
                        }
                    }
                    GameCenterClassView.getPlayedLayout(this.view).setVisibility(View.GONE);
                    return;
                }
                LittleGameLog.error("index玩过的游戏列表请求数据异常 status：" + status + "   msg:" + msg);
            } catch (Exception e) {
                // This also catches an item that is not a JSON object, since the cast throws.
                // Slots filled before that item keep their content.
                LittleGameLog.error("index玩过的游戏渲染异常  Exception：" + e.getMessage());
            }
        } else {
            LittleGameLog.error("index玩过的游戏result为空");
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // A network failure only ends loading. The played section and its slots are left
        // untouched.
        GameCenterClassView.setLoading(this.view, false);
    }
}

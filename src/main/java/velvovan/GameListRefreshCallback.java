package velvovan;

import android.text.TextUtils;

import com.lz.aiwan.littlegame.R;
import com.lz.aiwan.littlegame.gameview.GameCenterClassView;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills six slots with recently played games and puts placeholders in the empty ones.
 */
public class GameListRefreshCallback implements ApiClient.Callback {
    public final GameCenterClassView view;

    public GameListRefreshCallback(GameCenterClassView view) {
        this.view = view;
    }

    @Override // velvovan.ApiClient.Callback
    public void onSuccess(String result) throws Exception {
        // The loading flag is cleared first, so it resets even when parsing fails.
        GameCenterClassView.setLoading(this.view, false);
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject data = new JSONObject(result);
                int status = JsonUtils.optInt(data, "status", -1);
                String msg = JsonUtils.optString(data, "msg", "");
                // A status other than 0 is only logged, and the played section keeps its current
                // state.
                if (status == 0) {
                    JSONArray items = JsonUtils.optJSONArray(data, "items");
                    // An empty or missing list hides the played section, since visibility 8 is
                    // GONE. A non-empty list shows it, since 0 is VISIBLE.
                    if (items != null && items.length() > 0) {
                        GameCenterClassView.getPlayedLayout(this.view).setVisibility(0);
                        GameCenterClassView.getPlayedLayout(this.view).setOnClickListener(new OpenMyGameClickListener(this));
                        // Slots without a game get the placeholder images in turn
                        int[] bgArrays = {R.mipmap.mr_3, R.mipmap.mr_2, R.mipmap.mr_1};
                        // Index of the next placeholder image. It wraps to 0 after 3, so the
                        // placeholders repeat in turn.
                        int index = 0;
                        if (items.length() > 0) {
                            GameCenterClassView.showGame(this.view, GameCenterClassView.getFirstGameItem(this.view), (JSONObject) items.get(0));
                        } else {
                            int index2 = 0 + 1;
                            GameCenterClassView.showPlaceholder(this.view, GameCenterClassView.getFirstGameItem(this.view), bgArrays[0]);
                            index = index2;
                        }
                        if (items.length() > 1) {
                            GameCenterClassView.showGame(this.view, GameCenterClassView.getSecondGameItem(this.view), (JSONObject) items.get(1));
                        } else {
                            int index3 = index + 1;
                            // Example: with 2 games, slots 3 to 6 get mr_3, mr_2, mr_1, then mr_3
                            // again.
                            GameCenterClassView.showPlaceholder(this.view, GameCenterClassView.getSecondGameItem(this.view), bgArrays[index]);
                            index = index3 < 3 ? index3 : 0;
                        }
                        if (items.length() > 2) {
                            GameCenterClassView.showGame(this.view, GameCenterClassView.getThirdGameItem(this.view), (JSONObject) items.get(2));
                        } else {
                            int index4 = index + 1;
                            GameCenterClassView.showPlaceholder(this.view, GameCenterClassView.getThirdGameItem(this.view), bgArrays[index]);
                            index = index4 < 3 ? index4 : 0;
                        }
                        if (items.length() > 3) {
                            GameCenterClassView.showGame(this.view, GameCenterClassView.getFourthGameItem(this.view), (JSONObject) items.get(3));
                        } else {
                            int index5 = index + 1;
                            GameCenterClassView.showPlaceholder(this.view, GameCenterClassView.getFourthGameItem(this.view), bgArrays[index]);
                            index = index5 < 3 ? index5 : 0;
                        }
                        if (items.length() > 4) {
                            GameCenterClassView.showGame(this.view, GameCenterClassView.getFifthGameItem(this.view), (JSONObject) items.get(4));
                        } else {
                            int index6 = index + 1;
                            GameCenterClassView.showPlaceholder(this.view, GameCenterClassView.getFifthGameItem(this.view), bgArrays[index]);
                            index = index6 < 3 ? index6 : 0;
                        }
                        if (items.length() > 5) {
                            GameCenterClassView.showGame(this.view, GameCenterClassView.getSixthGameItem(this.view), (JSONObject) items.get(5));
                            // The sixth slot is the last one, so no wrap is needed.
                            return;
                        } else {
                            GameCenterClassView.showPlaceholder(this.view, GameCenterClassView.getSixthGameItem(this.view), bgArrays[index]);
                            return;
                        }
                    }
                    GameCenterClassView.getPlayedLayout(this.view).setVisibility(8);
                    return;
                }
                LittleGameLog.error("index玩过的游戏列表请求数据异常 status：" + status + "   msg:" + msg);
            } catch (Exception e) {
                LittleGameLog.error("index玩过的游戏渲染异常  Exception：" + e.getMessage());
            }
        } else {
            LittleGameLog.error("index玩过的游戏result为空");
        }
    }

    @Override // velvovan.ApiClient.Callback
    public void onFailure(Request request, IOException e) {
        // A failed request only clears the loading flag and leaves the current slots as they are.
        GameCenterClassView.setLoading(this.view, false);
    }
}

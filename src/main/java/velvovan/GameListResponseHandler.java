/*
 * Turns the game-list reply from ApiClient into GameModel objects and hands them, with a status
 * code and message, to an IGameListCallback. onSuccess parses the JSON, maps each entry of "items"
 * to a GameModel with URL-decoded fields, and normalizes the status. Both onFailure and a reply
 * that throws while parsing report -100 with a null list.
 */
package velvovan;

import android.text.TextUtils;

import com.lz.aiwan.littlegame.bean.GameModel;
import com.lz.aiwan.littlegame.bean.IGameListCallback;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GameListResponseHandler implements ApiClient.Callback {
    public final IGameListCallback callback;

    public GameListResponseHandler(IGameListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) throws Exception {
        // Set once the parsed list goes to the host, so an exception thrown by the host's own
        // callback is not answered a second time with -100.
        boolean delivered = false;
        try {
            // An empty reply, or one JsonUtils cannot parse into an object, returns without
            // calling the callback at all.
            if (TextUtils.isEmpty(result)) {
                return;
            }
            JSONObject jsonObject = JsonUtils.parseObject(result);
            if (jsonObject == null) {
                return;
            }
            // A missing "status" is reported as -1; a status of 0 is rewritten to 200, so
            // {"status":0} reaches the callback as 200.
            int status = -1;
            if (jsonObject.has("status")) {
                status = jsonObject.getInt("status");
            }
            if (status == 0) {
                status = 200;
            }
            // Without "items" the callback still gets an empty list, not null.
            JSONArray games = null;
            if (jsonObject.has("items")) {
                games = jsonObject.getJSONArray("items");
            }
            List<GameModel> gameModels = new ArrayList<>();
            if (games != null) {
                for (int i = 0; i < games.length(); i++) {
                    GameModel gameModel = new GameModel();
                    // A non-object entry throws, and the whole reply is dropped; the callback
                    // gets -100.
                    JSONObject game = (JSONObject) games.get(i);
                    if (game.has("GID")) {
                        // Each field is set only when its key exists and is URL-decoded with the
                        // one-argument URLDecoder.decode, which uses the platform default charset.
                        gameModel.setGid(URLDecoder.decode(game.getString("GID")));
                    }
                    if (game.has("GNAME")) {
                        gameModel.setGname(URLDecoder.decode(game.getString("GNAME")));
                    }
                    if (game.has("ICON")) {
                        gameModel.setIcon(URLDecoder.decode(game.getString("ICON")));
                    }
                    if (game.has("BIGICON")) {
                        gameModel.setBigicon(URLDecoder.decode(game.getString("BIGICON")));
                    }

                    if (game.has("PLAYCNT")) {
                        gameModel.setPlaycnt(URLDecoder.decode(game.getString("PLAYCNT")));
                    }

                    if (game.has("INTRO")) {
                        gameModel.setIntro(URLDecoder.decode(game.getString("INTRO")));
                    }
                    gameModels.add(gameModel);
                }
            }
            // A missing "msg" is sent as an empty string.
            String msg = "";
            if (jsonObject.has("msg")) {
                msg = jsonObject.getString("msg");
            }
            if (callback != null) {
                delivered = true;
                callback.onGameListCallBack(status, gameModels, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A reply that fails to parse is reported like a failed request.
            if (!delivered && callback != null) {
                callback.onGameListCallBack(-100, null, "请求失败：" + e);
            }
        }
    }

    @Override
    public void onFailure(okhttp3.Request request, IOException e) {
        try {
            if (callback != null) {
                // A transport failure reports -100 with a null list and a message built from the
                // request and the error.
                callback.onGameListCallBack(-100, null, "请求失败：" + request.toString() + "=======" + e.getMessage());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}

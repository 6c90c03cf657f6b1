/*
 * Turns a game-list response into GameModel objects and hands them, with a status code and a
 * message, to the host's IGameListCallback. A server status of 0 is reported as 200, and a missing
 * status is reported as -1. Network failures and parse errors reach the host as -100 with a null
 * list. An empty body, or one that JsonUtils.parseObject turns into null, returns without calling
 * the host at all.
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

public final class GameListCallbackHandler implements ApiClient.Callback {
    public final IGameListCallback callback;

    public GameListCallbackHandler(IGameListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String body) throws Exception {
        String msg;
        // Set once the parsed list goes to the host, so an exception thrown by the host's own
        // callback is not answered a second time with -100.
        boolean delivered = false;
        try {
            if (TextUtils.isEmpty(body)) {
                return;
            }
            JSONObject jRoot = JsonUtils.parseObject(body);
            if (jRoot == null) {
                return;
            }
            // A status that cannot be read as an int throws, and the host then gets -100.
            int status = jRoot.has("status") ? jRoot.getInt("status") : -1;
            if (status == 0) {
                status = 200;
            }
            // A missing items key gives the host an empty list rather than null, with whatever
            // status was read.
            JSONArray items = jRoot.has("items") ? jRoot.getJSONArray("items") : null;
            List<GameModel> gameModels = new ArrayList<>();
            if (items != null) {
                // Each field is copied only if present and is URL-decoded, so '+' becomes a space.
                // An item that is not an object throws, and the whole list is dropped; the callback
                // gets -100.
                for (int i = 0; i < items.length(); i++) {
                    GameModel gameModel = new GameModel();
                    JSONObject item = (JSONObject) items.get(i);
                    if (item.has("GID")) {
                        gameModel.setGid(URLDecoder.decode(item.getString("GID")));
                    }
                    if (item.has("GNAME")) {
                        gameModel.setGname(URLDecoder.decode(item.getString("GNAME")));
                    }
                    if (item.has("ICON")) {
                        gameModel.setIcon(URLDecoder.decode(item.getString("ICON")));
                    }
                    if (item.has("BIGICON")) {
                        gameModel.setBigicon(URLDecoder.decode(item.getString("BIGICON")));
                    }
                    if (item.has("PLAYCNT")) {
                        gameModel.setPlaycnt(URLDecoder.decode(item.getString("PLAYCNT")));
                    }
                    if (item.has("INTRO")) {
                        gameModel.setIntro(URLDecoder.decode(item.getString("INTRO")));
                    }
                    gameModels.add(gameModel);
                }
            }
            // A missing msg becomes an empty string, so the host never gets a null message on this
            // path.
            if (jRoot.has("msg")) {
                msg = jRoot.getString("msg");
            } else {
                msg = "";
            }
            // With no callback set, the parsed list is built and then dropped.
            if (this.callback != null) {
                delivered = true;
                this.callback.onGameListCallBack(status, gameModels, msg);
            }
        } catch (Exception e) {
            // A parse error is reported like a failed request.
            e.printStackTrace();
            if (!delivered && this.callback != null) {
                this.callback.onGameListCallBack(-100, null, "请求失败：" + e);
            }
        }
    }

    @Override
    public void onFailure(okhttp3.Request request, IOException e) {
        // Any exception while building the message or inside the host's callback is printed and
        // swallowed, so it never leaves this method.
        try {
            if (this.callback != null) {
                // The message joins the request's text and the IOException message, with a row of
                // equals signs between them.
                this.callback.onGameListCallBack(-100, null, "请求失败：" + request.toString() + "=======" + e.getMessage());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

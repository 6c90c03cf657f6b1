/*
 * Turns the JSON reply of a game list request into categories of games and hands them to an
 * IClassGameListCallback. Each entry of items becomes a ClassGameModel with its classid, its
 * classname, and a list of GameModel built from its data array, with most text fields URL-decoded.
 * Status 0 is passed on as 200 and other statuses are passed on unchanged. A failed request or a
 * parse exception is passed on as -100 with a null list and a message. An empty reply, or one that
 * JsonUtils.parseObject returns as null, produces no callback.
 */
package velvovan;

import android.text.TextUtils;

import com.lz.aiwan.littlegame.bean.ClassGameModel;
import com.lz.aiwan.littlegame.bean.GameModel;
import com.lz.aiwan.littlegame.bean.IClassGameListCallback;

import okhttp3.Request;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GameListParser implements ApiClient.Callback {
    public final IClassGameListCallback gameListCallback;

    public GameListParser(IClassGameListCallback callback) {
        this.gameListCallback = callback;
    }

    @Override
    public void onSuccess(String result) throws Exception {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Set once the parsed list goes to the host, so an exception thrown by the host's own
        // callback is not answered a second time with -100.
        boolean delivered = false;
        try {
            JSONObject jsonObject = JsonUtils.parseObject(result);
            if (jsonObject == null) {
                return;
            }
            // status defaults to -1 when it is absent. Only 0 is rewritten, so status 0 reaches
            // the host as 200 and status 3 reaches it as 3.
            int status = JsonUtils.optInt(jsonObject, "status", -1);
            if (status == 0) {
                status = 200;
            }

            JSONArray itemsArray = JsonUtils.optJSONArray(jsonObject, "items");
            List<ClassGameModel> categoryList = new ArrayList<ClassGameModel>();

            // With no items array, the host still gets the status and an empty list, not null.
            if (itemsArray != null) {
                for (int i = 0; i < itemsArray.length(); i++) {
                    // A non-object entry throws ClassCastException; it is caught below, so the
                    // whole list is dropped and the callback gets -100.
                    JSONObject category = (JSONObject) itemsArray.get(i);
                    ClassGameModel categoryModel = new ClassGameModel();
                    categoryModel.setClassid(JsonUtils.optString(category, "classid", ""));
                    categoryModel.setClassname(JsonUtils.optString(category, "classname", ""));
                    JSONArray data = JsonUtils.optJSONArray(category, "data");
                    // setData is called only when data is present, so a category without data
                    // keeps whatever list ClassGameModel starts with.
                    if (data != null) {
                        List<GameModel> models = new ArrayList<GameModel>();
                        for (int j = 0; j < data.length(); ++j) {
                            GameModel gameModel = new GameModel();
                            JSONObject gameObject = (JSONObject) data.get(j);
                            // GID is stored as read, while the other five fields go through
                            // URLDecoder.decode, which turns + into a space and %xx into
                            // characters. A malformed escape throws, and the catch reports it as
                            // -100.
                            String gid = JsonUtils.optString(gameObject, "GID", "");
                            String gameName = JsonUtils.optString(gameObject, "GNAME", "");
                            String icon = JsonUtils.optString(gameObject, "ICON", "");
                            String bigIcon = JsonUtils.optString(gameObject, "BIGICON", "");
                            String playCount = JsonUtils.optString(gameObject, "PLAYCNT", "");

                            String intro = JsonUtils.optString(gameObject, "INTRO", "");
                            gameModel.setIntro(URLDecoder.decode(intro));
                            gameModel.setBigicon(URLDecoder.decode(bigIcon));
                            gameModel.setPlaycnt(URLDecoder.decode(playCount));
                            gameModel.setGid(gid);
                            gameModel.setGname(URLDecoder.decode(gameName));
                            gameModel.setIcon(URLDecoder.decode(icon));

                            models.add(gameModel);
                        }
                        categoryModel.setData(models);
                    }
                    categoryList.add(categoryModel);
                }
            }
            String msg = "";
            // getString is called only after has, so a missing msg leaves the empty string.
            if (jsonObject.has("msg")) {
                msg = jsonObject.getString("msg");
            }

            if (this.gameListCallback != null) {
                delivered = true;
                this.gameListCallback.onGameListCallBack(status, categoryList, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A reply that fails to parse is reported like a failed request.
            if (!delivered && this.gameListCallback != null) {
                this.gameListCallback.onGameListCallBack(-100, null, "请求失败：" + e);
            }
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        try {
            if (this.gameListCallback != null) {
                // The message joins the request's toString and the IOException message, with a run
                // of equals signs between them.
                String message = "请求失败：" +
                        request.toString() +
                        "=======" +
                        e.getMessage();
                this.gameListCallback.onGameListCallBack(-100, null, message);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

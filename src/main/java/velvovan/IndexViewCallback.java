/*
 * Handles the server response for one page of the index game list on GameCenterIndexView. It ends
 * the pull-to-refresh state and clears loading, then, on status 0, either marks the list as having
 * no more items or renders the items with isLoadMore passed through. An empty body, an error
 * status, a parse exception and a network failure are only logged, and hasMore is left unchanged.
 */
package velvovan;

import android.text.TextUtils;

import com.lz.aiwan.littlegame.gameview.GameCenterIndexView;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndexViewCallback implements ApiClient.Callback {
    public final GameCenterIndexView indexView;
    public final boolean isLoadMore;

    public IndexViewCallback(GameCenterIndexView indexView, boolean isLoadMore) {
        this.indexView = indexView;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public void onSuccess(String response) throws Exception {
        // The refresh listener is told the refresh is over before the body is read, so it happens
        // even when parsing fails.
        if (GameCenterIndexView.getRefreshListener(indexView) != null) {
            GameCenterIndexView.getRefreshListener(indexView).onRefreshFinished();
        }
        GameCenterIndexView.setLoading(indexView, false);
        if (TextUtils.isEmpty(response)) {
            LittleGameLog.error("index列表请求result为空，页码：" + GameCenterIndexView.getPageNo(indexView));
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            int status = JsonUtils.optInt(json, "status", -1);
            String msg = JsonUtils.optString(json, "msg", "");
            if (status == 0) {
                JSONArray items = JsonUtils.optJSONArray(json, "items");
                // A missing or empty "items" array sets hasMore to false and renders nothing.
                if (items == null || items.length() <= 0) {
                    GameCenterIndexView.setHasMore(indexView, false);
                    return;
                }
                GameCenterIndexView.setHasMore(indexView, true);
                // isLoadMore is the value fixed when this callback was created for the request.
                GameCenterIndexView.renderItems(indexView, items, isLoadMore);
            } else {
                LittleGameLog.error("index列表请求数据异常 status：" + status + "   msg:" + msg);
            }
        } catch (Exception e) {
            LittleGameLog.error("index列表请渲染异常 Exception：" + e.getMessage());
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // Both paths clear loading and finish the refresh; here the order is reversed, with the
        // log written in between.
        GameCenterIndexView.setLoading(indexView, false);
        LittleGameLog.error("index列表请求失败：IOException" + e.getMessage());
        if (GameCenterIndexView.getRefreshListener(indexView) != null) {
            GameCenterIndexView.getRefreshListener(indexView).onRefreshFinished();
        }
    }
}

package velvovan;

import android.text.TextUtils;

import com.lz.aiwan.littlegame.gameview.GameCenterClassView;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerListCallback implements ApiClient.Callback {
    public final GameCenterClassView classView;

    public BannerListCallback(GameCenterClassView classView) {
        this.classView = classView;
    }

    @Override
    public void onSuccess(String response) throws Exception {
        // The loading flag is cleared first. An empty body, a non-zero status, a parse or render
        // exception and a network error all end in hideBanner.
        GameCenterClassView.setLoading(classView, false);
        if (TextUtils.isEmpty(response)) {
            GameCenterClassView.hideBanner(classView);
            return;
        }

        try {
            JSONObject json = new JSONObject(response);
            int status = JsonUtils.optInt(json, "status", -1);
            String msg = JsonUtils.optString(json, "msg", "");
            if (status == 0) {
                // The banner list is read from the "data" key and passed to renderBanners as
                // returned by optJSONArray.
                JSONArray banners = JsonUtils.optJSONArray(json, "data");
                GameCenterClassView.renderBanners(classView, banners);
            } else {
                GameCenterClassView.hideBanner(classView);
                LittleGameLog.error("banner数据获取异常 status: " + status + "    msg: " + msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            GameCenterClassView.hideBanner(classView);
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // This failure path also hides the banner and clears loading, matching the success-side
        // error paths.
        GameCenterClassView.hideBanner(classView);
        GameCenterClassView.setLoading(classView, false);
        LittleGameLog.error("banner数据获取失败 Exception: " + e.getMessage());
    }
}

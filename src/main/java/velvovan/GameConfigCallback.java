package velvovan;

import android.text.TextUtils;

import com.lz.aiwan.littlegame.R;
import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.utils.LzLittleGame;

import java.io.IOException;
import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * Handles the game config response. Status "0" copies the present fields into the activity and
 * starts the game. Any other status loads the signed error page.
 */
public class GameConfigCallback implements ApiClient.Callback {
    public final H5GameActivity activity;

    public GameConfigCallback(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String results) throws Exception {
        // An empty response closes the activity.
        if (TextUtils.isEmpty(results)) {
            activity.finish();
            return;
        }
        JSONObject jSONObject = JsonUtils.parseObject(results);
        String openCache;
        // A missing status key throws JSONException out of onSuccess.
        if ("0".equals(jSONObject.getString("status"))) {
            // Each key is copied only when present, so absent keys leave the activity's earlier
            // values in place.
            if (jSONObject.has("zipversion")) {
                H5GameActivity.setZipVersion(activity,jSONObject.getString("zipversion"));
            }
            if (jSONObject.has("zipfolder")) {
                H5GameActivity.setZipFolder(activity,jSONObject.getString("zipfolder"));
            }
            if (jSONObject.has("zipurl")) {
                H5GameActivity.setZipUrl(activity,jSONObject.getString("zipurl"));
            }
            if (jSONObject.has("outkeys")) {
                H5GameActivity.setOutKeys(activity,jSONObject.getString("outkeys"));
            }
            if (jSONObject.has("timelysubmitkeys")) {
                H5GameActivity.setTimelySubmitKeys(activity,jSONObject.getString("timelysubmitkeys"));
            }
            if (jSONObject.has("delaysubmitsec")) {
                H5GameActivity.setDelaySubmitSec(activity,jSONObject.getString("delaysubmitsec"));
            }
            if (jSONObject.has("aw_plat_cfg")) {
                H5GameActivity.setAwPlatCfg(activity,jSONObject.getString("aw_plat_cfg"));
            }
            if (jSONObject.has("fs_plat_cfg")) {
                H5GameActivity.setFsPlatCfg(activity,jSONObject.getString("fs_plat_cfg"));
            }
            if (jSONObject.has("cp_plat_cfg")) {
                H5GameActivity.setCpPlatCfg(activity,jSONObject.getString("cp_plat_cfg"));
            }
            if (jSONObject.has("exit_tips")) {
                H5GameActivity.setExitTips(activity,jSONObject.getString("exit_tips"));
            }
            if (jSONObject.has("ad_status_bn")) {
                H5GameActivity.setAdStatusBanner(activity,jSONObject.getString("ad_status_bn"));
            }
            if (jSONObject.has("ad_status_exit")) {
                H5GameActivity.setAdStatusExit(activity,jSONObject.getString("ad_status_exit"));
            }
            if (jSONObject.has("awardtype")) {
                H5GameActivity.setAwardType(activity,jSONObject.getString("awardtype"));
            }
            if (jSONObject.has("gname")) {
                H5GameActivity.setGameName(activity,jSONObject.getString("gname"));
                // Replaces an empty name with "". The name is URL-decoded only when passed to the
                // play callback.
                H5GameActivity.setGameName(activity, !TextUtils.isEmpty(H5GameActivity.getGameName(activity)) ? H5GameActivity.getGameName(activity) : "");
            }

            // The play callback fires before gurl is checked, so it runs even when the activity
            // then finishes.
            if (LzLittleGame.getInstance().getGamePlayCallback() != null) {
                LzLittleGame.getInstance().getGamePlayCallback().gameClickCallback(H5GameActivity.getGameId(activity), URLDecoder.decode(H5GameActivity.getGameName(activity)));
            }

            if (jSONObject.has("direction")) {
                H5GameActivity.setDirection(activity,jSONObject.getString("direction"));
            }
            if (jSONObject.has("gurl")) {
                H5GameActivity.setGameUrl(activity,jSONObject.getString("gurl"));
            }
            // Without a game url there is nothing to load, so the activity finishes.
            if (!TextUtils.isEmpty(H5GameActivity.getGameUrl(activity))) {
                    H5GameActivity.setGameUrl(activity,URLDecoder.decode(H5GameActivity.getGameUrl(activity)));
                      if (jSONObject.has("apijsurl")) {
                        H5GameActivity.setApiJsUrl(activity,jSONObject.getString("apijsurl"));
                    } else {
                        // Without apijsurl, setNoApiJs is set instead.
                        H5GameActivity.setNoApiJs(activity,true);
                    }
                    if (jSONObject.has("forbidback")) {
                        H5GameActivity.setForbidBack(activity,jSONObject.getString("forbidback"));
                    }
                    if (jSONObject.has("tlx")) {
                        H5GameActivity.setTlx(activity,jSONObject.getString("tlx"));
                    }
                    if (jSONObject.has("tly")) {
                        H5GameActivity.setTly(activity,jSONObject.getString("tly"));
                    }
                    if (jSONObject.has("tlstatus")) {
                        H5GameActivity.setTlStatus(activity,jSONObject.getString("tlstatus"));
                    }
                    // Only "horizontal" gives landscape (0). Any other value, or no direction at
                    // all, gives portrait (1).
                    if ("horizontal".equals(H5GameActivity.getDirection(activity))) {
                        activity.setRequestedOrientation(0);
                    } else {
                        activity.setRequestedOrientation(1);
                    }
                    // open_cache defaults to "0" when absent.
                    if (jSONObject.has("open_cache")) {
                        openCache = jSONObject.getString("open_cache");
                    } else {
                        openCache = "0";
                    }
                // The layout is set and the views are initialised before startGame.
                activity.setContentView(R.layout.activity_aiwan_h5game);
                H5GameActivity.initViews(activity);
                    H5GameActivity.startGame(activity,openCache);
            } else {
                activity.finish();
            }
        } else {
            // Any non-zero status loads the signed error page in portrait, with fixed tl values
            // and cache "0".
            H5GameActivity.setGameUrl(activity,"https://gapi.playmy.cn//page/game_error.aspx");
            H5GameActivity.setGameUrl(activity,ApiClient.signRequest(activity, H5GameActivity.getGameUrl(activity),"",null));
            H5GameActivity.setTlx(activity,"0.85");
            H5GameActivity.setTly(activity,"0.05");
            H5GameActivity.setDirection(activity,"vertical");
            H5GameActivity.setTlStatus(activity,"1");
            activity.setContentView(R.layout.activity_aiwan_h5game);
            H5GameActivity.initViews(activity);
            H5GameActivity.startGame(activity,"0");
        }
    }

    @Override
    public void onFailure(okhttp3.Request requestObj, IOException e) {

    }
}

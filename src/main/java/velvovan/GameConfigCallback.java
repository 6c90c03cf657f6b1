/*
 * Handles the game-config response: an empty body finishes the activity, a status of "0" copies
 * each present config key as a string into the activity, and any other status loads a signed error
 * page instead. On success the game URL is URL-decoded, the orientation is chosen from direction,
 * and then the layout is set, views are initialised and the game starts with the open_cache flag.
 * The game-play callback, if registered, hears the game id and decoded name before the URL is
 * checked. A success with no game URL finishes the activity instead of starting the game.
 */
package velvovan;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import com.lz.aiwan.littlegame.R;
import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.utils.LzLittleGame;

import java.io.IOException;
import java.net.URLDecoder;

import org.json.JSONObject;

public class GameConfigCallback implements ApiClient.Callback {
    public final H5GameActivity activity;

    public GameConfigCallback(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) throws Exception {
        // TextUtils.isEmpty is true for both null and "", so either one closes the game screen
        // without parsing.
        if (TextUtils.isEmpty(response)) {
            activity.finish();
            return;
        }
        JSONObject json = JsonUtils.parseObject(response);
        String openCache;
        // The status must read as the string "0"; a numeric 0 also passes because getString turns
        // it into "0". A missing status makes getString throw out of onSuccess.
        if ("0".equals(json.getString("status"))) {
            // Each key below is read only if present, so a missing key keeps whatever value the
            // activity already holds.
            if (json.has("zipversion")) {
                H5GameActivity.setZipVersion(activity,json.getString("zipversion"));
            }
            if (json.has("zipfolder")) {
                H5GameActivity.setZipFolder(activity,json.getString("zipfolder"));
            }
            if (json.has("zipurl")) {
                H5GameActivity.setZipUrl(activity,json.getString("zipurl"));
            }
            if (json.has("outkeys")) {
                H5GameActivity.setOutKeys(activity,json.getString("outkeys"));
            }
            if (json.has("timelysubmitkeys")) {
                H5GameActivity.setTimelySubmitKeys(activity,json.getString("timelysubmitkeys"));
            }
            if (json.has("delaysubmitsec")) {
                H5GameActivity.setDelaySubmitSec(activity,json.getString("delaysubmitsec"));
            }
            if (json.has("aw_plat_cfg")) {
                H5GameActivity.setAwPlatCfg(activity,json.getString("aw_plat_cfg"));
            }
            if (json.has("fs_plat_cfg")) {
                H5GameActivity.setFsPlatCfg(activity,json.getString("fs_plat_cfg"));
            }
            if (json.has("cp_plat_cfg")) {
                H5GameActivity.setCpPlatCfg(activity,json.getString("cp_plat_cfg"));
            }
            if (json.has("exit_tips")) {
                H5GameActivity.setExitTips(activity,json.getString("exit_tips"));
            }
            if (json.has("ad_status_bn")) {
                H5GameActivity.setAdStatusBanner(activity,json.getString("ad_status_bn"));
            }
            if (json.has("ad_status_exit")) {
                H5GameActivity.setAdStatusExit(activity,json.getString("ad_status_exit"));
            }
            if (json.has("awardtype")) {
                H5GameActivity.setAwardType(activity,json.getString("awardtype"));
            }
            if (json.has("gname")) {
                H5GameActivity.setGameName(activity,json.getString("gname"));
                H5GameActivity.setGameName(activity, !TextUtils.isEmpty(H5GameActivity.getGameName(activity)) ? H5GameActivity.getGameName(activity) : "");
            }

            // Runs before the URL check, so the callback hears of the click even when the game
            // then does not start for lack of a URL.
            if (LzLittleGame.getInstance().getGamePlayCallback() != null) {
                LzLittleGame.getInstance().getGamePlayCallback().gameClickCallback(H5GameActivity.getGameId(activity), URLDecoder.decode(H5GameActivity.getGameName(activity)));
            }

            if (json.has("direction")) {
                H5GameActivity.setDirection(activity,json.getString("direction"));
            }
            if (json.has("gurl")) {
                H5GameActivity.setGameUrl(activity,json.getString("gurl"));
            }
            // The URL may come from gurl or from a value the activity already held; an empty one
            // finishes the activity.
            if (!TextUtils.isEmpty(H5GameActivity.getGameUrl(activity))) {
                    // The decoded URL replaces the stored one, so "a%2Fb" becomes "a/b" before
                    // startGame reads it.
                    H5GameActivity.setGameUrl(activity,URLDecoder.decode(H5GameActivity.getGameUrl(activity)));
                      // Without apijsurl, the noApiJs flag is set instead of a script URL.
                      if (json.has("apijsurl")) {
                        H5GameActivity.setApiJsUrl(activity,json.getString("apijsurl"));
                    } else {
                        H5GameActivity.setNoApiJs(activity,true);
                    }
                    if (json.has("forbidback")) {
                        H5GameActivity.setForbidBack(activity,json.getString("forbidback"));
                    }
                    if (json.has("tlx")) {
                        H5GameActivity.setTlx(activity,json.getString("tlx"));
                    }
                    if (json.has("tly")) {
                        H5GameActivity.setTly(activity,json.getString("tly"));
                    }
                    if (json.has("tlstatus")) {
                        H5GameActivity.setTlStatus(activity,json.getString("tlstatus"));
                    }
                    // Only "horizontal" gives landscape. Any other value, or no direction at all,
                    // gives portrait.
                    if ("horizontal".equals(H5GameActivity.getDirection(activity))) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    // open_cache defaults to "0" when absent and is passed straight to startGame.
                    if (json.has("open_cache")) {
                        openCache = json.getString("open_cache");
                    } else {
                        openCache = "0";
                    }
                // Layout, view setup and game start run in this same order in both branches.
                activity.setContentView(R.layout.activity_aiwan_h5game);
                H5GameActivity.initViews(activity);
                    H5GameActivity.startGame(activity,openCache);
            } else {
                activity.finish();
            }
        } else {
            // Any status other than "0" replaces the game with a fixed error page, whose URL is
            // then signed through ApiClient.signRequest.
            H5GameActivity.setGameUrl(activity,"https://gapi.playmy.cn//page/game_error.aspx");
            H5GameActivity.setGameUrl(activity,ApiClient.signRequest(activity, H5GameActivity.getGameUrl(activity),"",null));
            // The error page gets fixed values: tlx 0.85, tly 0.05, vertical direction, tlStatus
            // "1" and open cache "0".
            H5GameActivity.setTlx(activity,"0.85");
            H5GameActivity.setTly(activity,"0.05");
            H5GameActivity.setDirection(activity,"vertical");
            H5GameActivity.setTlStatus(activity,"1");
            activity.setContentView(R.layout.activity_aiwan_h5game);
            H5GameActivity.initViews(activity);
            H5GameActivity.startGame(activity,"0");
        }
    }

    /**
     * A failed request ends in this empty body, so the activity stays as it was.
     */
    @Override
    public void onFailure(okhttp3.Request request, IOException e) {

    }
}

/*
 * Runs one JavaScript bridge call, choosing its handler by action name and passing arguments from
 * params to the activity or to static H5GameBridge helpers. The ad branch does the most work. For
 * ad types "0", "1" and "2" it decodes a JSON rotation config kept on the activity and chooses a
 * platform order from the current entry's plat. It then calls activity.loadAd and advances the
 * stored platform index once the entry's cnt plays are reached. Results reach the page through
 * callback, either directly or after the activity stores it with setStatusCallback. Rotation state
 * lives on the activity, not here.
 */
package velvovan;

import android.text.TextUtils;

import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.utils.H5GameBridge;

import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

// JS方法调用桥接, 按action分发到对应处理
public class JsBridgeCall implements Runnable {
    /**
     * Passed to the static H5GameBridge helpers for the ranking, logging, storage and share
     * actions.
     */
    public final H5GameBridge bridge;
    public final String action;
    /**
     * The call's arguments, read by position with getArg or by name with getValue.
     */
    public final CallParams params;
    /**
     * Answers the page. Ad branches register it on the activity instead of answering at once.
     */
    public final StatusCallback callback;
    /**
     * Holds the ad state read and written here: the loading flag, plus a platform index and show
     * count for each ad type.
     */
    public final H5GameActivity activity;

    public JsBridgeCall(H5GameBridge bridge, String action, CallParams params, StatusCallback callback, H5GameActivity activity) {
        this.bridge = bridge;
        this.action = action;
        this.params = params;
        this.callback = callback;
        this.activity = activity;
    }

    /**
     * Matching is exact and case-sensitive; an action that matches no string does nothing.
     */
    @Override
    public void run() {

        // 检查广告
        if ("checkAd".equals(action)) {
            params.getArg(0);
            callback.onResult("1");
        }
        // 播放广告
        else if ("playAd".equals(action)) {
            String adType = params.getArg(0);
            // Each ad type runs only while the activity reports no ad loading. Otherwise nothing
            // loads, but the callback is still registered after the branches, as it is for an
            // unrecognised adType.
            if ("0".equals(adType) && !activity.isAdLoading()) {
                // 5秒超时回调
                TimeoutTimer timeoutTimer = new TimeoutTimer(5000, new NoAdCallback(this));
                // The config is URL-decoded and then parsed as a JSON array whose entries may
                // carry plat and cnt. Every loadAd in this branch gets timeoutTimer as the chain's
                // failover timer.
                String platCfg = H5GameActivity.getFsPlatCfg(activity);
                if (!TextUtils.isEmpty(platCfg)) {
                    try {
                        String cfgJson = URLDecoder.decode(platCfg);
                        JSONArray array = JsonUtils.parseArray(cfgJson);
                        // The stored index persists on the activity between calls and cycles
                        // through the array's entries.
                        int platIndex = activity.getFsPlatIndex();
                        // An index at or past the array's end takes the else branch and gets the
                        // default order.
                        if (array != null && array.length() > 0 && platIndex < array.length()) {
                            // A non-object entry makes the cast throw, and the catch below takes
                            // over.
                            JSONObject entry = (JSONObject) array.get(platIndex);
                            // Returning here also skips setStatusCallback below.
                            if (entry == null) return;
                            String plat = entry.has("plat") ? entry.getString("plat") : "";
                            // A missing or zero cnt is always reached, because showCount is at
                            // least 1, so the index advances on every play.
                            int cnt = entry.has("cnt") ? entry.getInt("cnt") : 0;
                            // plat "csj" tries code 0 first; any other value, including a missing
                            // plat, tries code 3 first. Both orders hold the same four codes.
                            if ("csj".equals(plat)) {
                                activity.loadAd(0, new int[]{0, 3, 1, 4}, timeoutTimer);
                            } else {
                                activity.loadAd(0, new int[]{3, 0, 1, 4}, timeoutTimer);
                            }
                            // Worked example: with cnt 3 and a stored count of 2, showCount becomes 3.
                            // The index then advances, wrapping to 0 after the last entry, and the
                            // count restarts at 0.
                            int showCount = activity.getFsShowCount() + 1;
                            if (showCount >= cnt) {
                                platIndex++;
                                if (platIndex >= array.length()) {
                                    platIndex = 0;
                                }
                                activity.setFsPlatIndex(platIndex);
                                showCount = 0;
                            }
                            activity.setFsShowCount(showCount);

                        } else {
                            activity.loadAd(0, new int[]{0, 3, 1, 4}, timeoutTimer);
                            // The early return leaves the index and count untouched and skips
                            // setStatusCallback.
                            return;
                        }
                    } catch (Exception e) {
                        // A malformed config is logged and the default order is tried, and the
                        // callback is registered.
                        e.printStackTrace();
                        // Exceptions here are thrown before loadAd runs, so this is the only load
                        // for this play.
                        activity.loadAd(0, new int[]{0, 3, 1, 4}, timeoutTimer);
                    }

                } else {
                    // With no config the default order is used, and the return skips
                    // setStatusCallback, so no callback is registered for this play.
                    activity.loadAd(0, new int[]{0, 3, 1, 4}, timeoutTimer);
                    return;
                }

            } else if ("1".equals(adType) && !activity.isAdLoading()) {
                // 5秒超时回调
                TimeoutTimer timeoutTimer = new TimeoutTimer(5000, new RewardNoAdCallback(this));
                // Mirrors the type "0" branch, with its own config, index, count and timer
                // callback, over codes 1, 4, 0, 3.
                String platCfg = H5GameActivity.getAwPlatCfg(activity);
                if (!TextUtils.isEmpty(platCfg)) {
                    try {
                        String cfgJson = URLDecoder.decode(platCfg);
                        JSONArray array = JsonUtils.parseArray(cfgJson);
                        int platIndex = activity.getRewardPlatIndex();
                        if (array != null && array.length() > 0 && platIndex < array.length()) {
                            JSONObject entry = (JSONObject) array.get(platIndex);
                            if (entry == null) return;
                            String plat = entry.has("plat") ? entry.getString("plat") : "";
                            int cnt = entry.has("cnt") ? entry.getInt("cnt") : 0;
                            if ("csj".equals(plat)) {
                                // "csj" tries code 1 first; any other plat tries code 4 first.
                                activity.loadAd(0, new int[]{1, 4, 0, 3}, timeoutTimer);
                            } else {
                                activity.loadAd(0, new int[]{4, 1, 0, 3}, timeoutTimer);
                            }
                            // Same rotation as type "0". Example: with cnt 2, the first play
                            // stores count 1 and the second resets it to 0 and moves to the next
                            // entry.
                            int showCount = activity.getRewardShowCount() + 1;
                            if (showCount >= cnt) {
                                platIndex++;
                                if (platIndex >= array.length()) {
                                    platIndex = 0;
                                }
                                activity.setRewardPlatIndex(platIndex);
                                showCount = 0;
                            }
                            activity.setRewardShowCount(showCount);

                        } else {
                            activity.loadAd(0, new int[]{1, 4, 0, 3}, timeoutTimer);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        activity.loadAd(0, new int[]{1, 4, 0, 3}, timeoutTimer);
                    }

                } else {
                    // No config: default reward order, with the callback left unregistered.
                    activity.loadAd(0, new int[]{1, 4, 0, 3}, timeoutTimer);
                    return;
                }
            } else if ("2".equals(adType) && !activity.isAdLoading()) {
                // Type "2" passes no fallback timer, so no 5-second no-ad timeout; each attempt's own
                // timer still moves the chain on.
                String platCfg = H5GameActivity.getCpPlatCfg(activity);
                if (!TextUtils.isEmpty(platCfg)) {
                    try {
                        String cfgJson = URLDecoder.decode(platCfg);
                        JSONArray array = JsonUtils.parseArray(cfgJson);
                        // Type "2" keeps its own index and count, separate from the other two
                        // types.
                        int platIndex = activity.getCpPlatIndex();
                        if (array != null && array.length() > 0 && platIndex < array.length()) {
                            JSONObject entry = (JSONObject) array.get(platIndex);
                            if (entry == null) return;
                            String plat = entry.has("plat") ? entry.getString("plat") : "";
                            int cnt = entry.has("cnt") ? entry.getInt("cnt") : 0;
                            if ("csj".equals(plat)) {
                                // Only two codes, 2 and 5, whose order depends on whether plat is
                                // "csj".
                                activity.loadAd(0, new int[]{2, 5}, null);
                            } else {
                                activity.loadAd(0, new int[]{5, 2}, null);
                            }
                            int showCount = activity.getCpShowCount() + 1;
                            if (showCount >= cnt) {
                                platIndex++;
                                if (platIndex >= array.length()) {
                                    platIndex = 0;
                                }
                                activity.setCpPlatIndex(platIndex);
                                showCount = 0;
                            }
                            // Rotation works as in the other types: the count resets and the index
                            // wraps once cnt is reached.
                            activity.setCpShowCount(showCount);

                        } else {
                            activity.loadAd(0, new int[]{2, 5}, null);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        activity.loadAd(0, new int[]{2, 5}, null);
                    }

                } else {
                    // Without config, the default order is used and the callback stays
                    // unregistered.
                    activity.loadAd(0, new int[]{2, 5}, null);
                    return;
                }
            }
            // Reached after a normal rotation, after the catch fallback, for an unknown adType, or
            // while an ad is loading. The early returns above skip it.
            H5GameActivity.setStatusCallback(activity, callback);
        }
        // 显示banner广告
        else if ("showBannerAd".equals(action)) {
            // A missing key becomes the text "null", and parseFloat then throws
            // NumberFormatException: no banner is shown and the page gets "1001".
            if (params != null) {
                // A null params does nothing here and sends no reply.
                try {
                    Object xobj = params.getValue("x");
                    Object yobj = params.getValue("y");
                    // Values are parsed from their string form, so 12, "12" and 12.5 are all
                    // accepted.
                    float xvalue = Float.parseFloat(String.valueOf(xobj));
                    float yvalue = Float.parseFloat(String.valueOf(yobj));
                    activity.showBannerAd(xvalue, yvalue);
                    // Registered only after the banner call, so only when both values parsed.
                    H5GameActivity.setStatusCallback(activity, callback);
                } catch (NumberFormatException e) {
                    // Only NumberFormatException is caught; anything showBannerAd throws leaves
                    // run.
                    callback.onResult("1001");
                }
            }
        }
        // 隐藏Banner广告
        else if ("hideBannerAd".equals(action)) {
            // Hiding sends no reply and registers no callback.
            activity.removeBanner();
        }
        // 显示信息流广告
        else if ("showXxlAd".equals(action)) {
            // Like the banner's, a missing or non-numeric value answers "1001".
            if (params != null) {
                try {
                    Object xobj = params.getValue("x");
                    Object yobj = params.getValue("y");
                    Object wobj = params.getValue("w");
                    Object hwrateObj = params.getValue("hwrate");

                    float xvalue = Float.parseFloat(String.valueOf(xobj));
                    float yvalue = Float.parseFloat(String.valueOf(yobj));
                    float wvalue = Float.parseFloat(String.valueOf(wobj));
                    float hwrate = Float.parseFloat(String.valueOf(hwrateObj));

                    activity.showXxlAd(xvalue, yvalue, wvalue, hwrate);
                    // Registered only when all four values parsed and showXxlAd returned.
                    H5GameActivity.setStatusCallback(activity, callback);
                } catch (NumberFormatException e) {
                    callback.onResult("1001");
                }
            }
        }
        // 隐藏信息流广告
        else if ("hideXxlAd".equals(action)) {
            activity.hideXxlAd();
        }
        // 提交成绩
        else if ("submitRanking".equals(action)) {
            // The score text goes to the bridge unchanged, together with the callback for the
            // reply.
            String score = params.getArg(0);
            H5GameBridge.submitRanking(bridge, score, activity, callback);
        }
        // 显示游戏排行榜
        else if ("showRanking".equals(action)) {
            // The ranking dialog is sized from the game view's current width and height. No reply
            // is sent.
            int width = activity.getGameViewWidth();
            int height = activity.getGameViewHeight();
            DialogManager.getInstance().showGameDialog(activity, width, height);
        }
        // 获取玩家历史最高成绩
        else if ("getHighScore".equals(action)) {
            H5GameBridge.getHighScore(bridge, activity, callback);
        }
        // 用户行为上报接口
        else if ("submitUserAction".equals(action)) {
            String logs = params.getArg(0);
            H5GameBridge.submitUserAction(bridge, logs, activity, callback);
        } else if ("submitLog".equals(action)) {
            String key = params.getArg(0);
            String value = params.getArg(1);
            H5GameBridge.submitLog(bridge, key, value, activity, callback);
        }
        // 播放金币音效
        else if ("palyCoinSound".equals(action)) {
            // This action only calls SoundManager.loadSounds with the activity and sends no reply.
            SoundManager.getInstance().loadSounds(activity);
        }
        // 设置本地存储
        else if ("setAppLocalData".equals(action)) {
            String key = params.getArg(0);
            String value = params.getArg(1);
            H5GameBridge.setAppLocalData(bridge, key, value, activity, callback);
        }
        // 获取本地存储: 此处不做处理
        else if ("getAppLocalData".equals(action)) {

        }
        // 删除本地存储
        else if ("removeAppLocalData".equals(action)) {
            String key = params.getArg(0);
            Map<String, String> map = H5GameActivity.getGameData(activity);
            // The key is removed from the activity's in-memory game data only when it is non-empty
            // and the map exists. The bridge call below runs either way with the same key.
            if (!TextUtils.isEmpty(key) && map != null) {
                map.remove(key);
            }
            H5GameBridge.removeAppLocalData(bridge, key, activity, callback);
        }
        // 清空本地存储
        else if ("clearAppLocalData".equals(action)) {
            // The in-memory map is cleared before the bridge call, and the bridge call still runs
            // when the map is null.
            Map<String, String> map = H5GameActivity.getGameData(activity);
            if (map != null) {
                map.clear();
            }
            H5GameBridge.clearAppLocalData(bridge, activity, callback);
        }

        // 截屏分享接口
        if ("screenShotWithQRcode".equals(action)) {
            // A second if chain starts here and is checked after the first. Because action equals
            // at most one string, at most one handler runs in all.
            String shotJson = this.params.getArg(0);
            H5GameBridge.screenShotWithQRcode(activity, shotJson, new ScreenShotListener(this));
        }
        // 获取H5游戏参数
        else if ("queryH5GameConfig".equals(action)) {
            // The key and the callback go to the activity, which gives the reply.
            String key = this.params.getArg(0);
            activity.queryH5GameConfig(key, callback);
        }
        // 弹出分享弹窗
        else if ("ShowSharePannel".equals(action)) {
            // The first argument is the share description and the second the share config, both
            // passed through. No callback is involved.
            String shareDes = this.params.getArg(0);
            String shareConfig = this.params.getArg(1);
            H5GameBridge.showSharePanel(bridge, activity, shareDes, shareConfig);
        }
    }

}

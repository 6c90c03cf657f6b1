/*
 * Bridge plugin for the H5 game page: execute takes a call only when the plugin's activity is
 * H5GameActivity and returns before the call runs. The static methods are the server calls and
 * local helpers that the queued JsBridgeCall can use. Every server call starts from
 * activity.gameParams(action), adds its own fields and goes through post. Ranking submit and
 * high-score share the requesting flag, so only one of them is in flight until
 * setRequesting(false). The local-data calls upload the whole gameData map. The screenshot helpers
 * hand the poster work to the thread pool and offer bitmap, directory and PNG-file utilities.
 */
package com.lz.aiwan.littlegame.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;

import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.bean.IOnScreenShot;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

import velvovan.ApiClient;
import velvovan.BasePlugin;
import velvovan.BridgeResponseCallback;
import velvovan.CallParams;
import velvovan.H5BridgeCallback;
import velvovan.H5StatusCallback;
import velvovan.JsBridgeCall;
import velvovan.JsonUtils;
import velvovan.ScreenShotCaptureTask;
import velvovan.SharePopup;
import velvovan.StatusCallback;
import velvovan.ThreadPoolHelper;

/**
 * The H5 game's bridge plugin (registered in PluginConfig.json): each page call runs as a
 * JsBridgeCall on the UI thread.
 */
public class H5GameBridge extends BasePlugin {

    /** Set while a ranking submit or high-score request is on its way. */
    public boolean requesting;

    @Override
    public boolean execute(String action, CallParams params, StatusCallback callback) {
        // The same plugin is registered for every bridge page; only the game page handles it.
        if (!(activityInterface.getActivity() instanceof H5GameActivity)) return false;
        // The instanceof check above makes this cast hold.
        H5GameActivity activity = (H5GameActivity) activityInterface.getActivity();
        // The result does not come back through the return value; it goes later through callback
        // when JsBridgeCall runs.
        activity.runOnUiThread(new JsBridgeCall(this, action, params, callback, activity));
        return true;
    }

    public static void setRequesting(H5GameBridge bridge, boolean requesting) {
        bridge.requesting = requesting;
    }

    /**
     * The single path to H5GameActivity.API_URL for the calls below; answers come back on the main
     * thread as ApiClient delivers them.
     */
    public static void post(H5GameActivity activity, Map<String, String> params, ApiClient.Callback callback) {
        ApiClient.postForm(activity, H5GameActivity.API_URL, params, "", callback);
    }

    public static void submitRanking(H5GameBridge bridge, String score, H5GameActivity activity, StatusCallback callback) {
        // While a ranking submit or high-score request is pending, a second one of either kind
        // returns without calling callback; for example, getHighScore sent before submitRanking's
        // answer is dropped.
        if (bridge.requesting) return;
        bridge.requesting = true;
        Map<String, String> params = activity.gameParams("submitRanking");
        params.put("score", score);
        post(activity, params, new BridgeResponseCallback(bridge, callback, activity));
    }

    public static void getHighScore(H5GameBridge bridge, H5GameActivity activity, StatusCallback callback) {
        if (bridge.requesting) return;
        bridge.requesting = true;
        post(activity, activity.gameParams("getHighScore"), new H5BridgeCallback(bridge, callback));
    }

    /**
     * No requesting guard here or in submitLog, so user actions and logs can overlap with each
     * other and with the guarded calls.
     */
    public static void submitUserAction(H5GameBridge bridge, String logs, H5GameActivity activity, StatusCallback callback) {
        Map<String, String> params = activity.gameParams("submitUserAction");
        params.put("logs", logs);
        post(activity, params, new H5StatusCallback(bridge, callback));
    }

    public static void submitLog(H5GameBridge bridge, String key, String value, H5GameActivity activity, StatusCallback callback) {
        Map<String, String> params = activity.gameParams("submitLog");
        params.put("key", key);
        params.put("value", value);
        post(activity, params, new H5StatusCallback(bridge, callback));
    }

    public static void setAppLocalData(H5GameBridge bridge, String key, String value, H5GameActivity activity, StatusCallback callback) {
        // A null or empty key leaves the map unchanged, but the map is still uploaded.
        if (!TextUtils.isEmpty(key)) {
            H5GameActivity.getGameData(activity).put(key, value);
        }
        submitGameData(bridge, activity, callback);
    }

    public static void removeAppLocalData(H5GameBridge bridge, String key, H5GameActivity activity, StatusCallback callback) {
        submitGameData(bridge, activity, callback);
    }

    public static void clearAppLocalData(H5GameBridge bridge, H5GameActivity activity, StatusCallback callback) {
        submitGameData(bridge, activity, callback);
    }

    /** Stores the whole local data map as the game's "gamedata" on the server. */
    public static void submitGameData(H5GameBridge bridge, H5GameActivity activity, StatusCallback callback) {
        Map<String, String> params = activity.gameParams("setGameData");
        // The map is turned into JSON and URL-encoded before the form encoding adds its own layer;
        // {"lv":"3"} is sent as %7B%22lv%22%3A%223%22%7D.
        params.put("data", URLEncoder.encode(new JSONObject(H5GameActivity.getGameData(activity)).toString()));
        post(activity, params, new H5StatusCallback(bridge, callback));
    }

    /** shareDes is the URL-encoded HTML text of the panel, config its {comcfig, btns} JSON. */
    public static void showSharePanel(H5GameBridge bridge, H5GameActivity activity, String shareDes, String config) {
        // A new popup is built on each call.
        SharePopup popup = new SharePopup(activity);
        popup.parseConfig(activity, shareDes, config);
        popup.show();
    }

    /**
     * json: base64 (the picture, else the screen is captured), qrcode (URL-encoded QR text),
     * qrsize, width, height (poster size in px, default the screen's), qrx, qry (QR centre as
     * ratios of the poster).
     */
    public static void screenShotWithQRcode(H5GameActivity activity, String json, IOnScreenShot callback) {
        // Null or unparseable json becomes an empty object, so every default applies: qrcode
        // empty, qrsize 200, the decor view's size, qrx 0.5 and qry 0.8. On a 1080×1920 poster
        // that puts the QR centre at (540, 1536).
        JSONObject params = json == null ? null : JsonUtils.parseObject(json);
        if (params == null) params = new JSONObject();
        View decor = activity.getWindow().getDecorView();
        // The task's arguments take qry before qrx, which is the reverse of the JSON field order.
        ThreadPoolHelper.execute(new ScreenShotCaptureTask(params, activity, params.optString("qrcode", ""),
                params.optInt("qrsize", 200), callback, params.optInt("width", decor.getWidth()),
                params.optInt("height", decor.getHeight()), (float) params.optDouble("qry", 0.8),
                (float) params.optDouble("qrx", 0.5)));
    }

    /** Draws the view into a bitmap; measure lays out a view that is not on screen first. */
    public static Bitmap getViewBitmap(View view, boolean measure) {
        if (measure) {
            // UNSPECIFIED lets the view take the size it asks for, and layout at (0, 0) gives
            // getWidth and getHeight those values.
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Bitmap.createBitmap throws on a zero dimension, so a view with no size returns null and
        // callers must handle it.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        // ARGB_8888 uses 4 bytes per pixel: 1080×1920 takes 8,294,400 bytes.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static String getStorageDir(Activity activity) {
        return SharePopup.getStorageDir(activity);
    }

    public static void clearDirectory(File dir) {
        // listFiles returns null when dir is not a readable directory. Only direct children are
        // deleted, File.delete does not remove a non-empty subdirectory, and the results are not
        // checked.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public static boolean saveBitmap(String path, Bitmap bitmap) {
        // try-with-resources closes the stream on every path. PNG is lossless, so the quality
        // value 100 has no effect, and any exception returns false.
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}

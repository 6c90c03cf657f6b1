/*
 * Static entry points that start the game, web view and game-center activities, send list and
 * config requests through ApiClient.postForm, and call JavaScript functions in a ResWebView. The
 * three list loaders share one shape: a null context goes to the callback as code -101, the
 * request is a form with an "action" key, and the response is parsed by a separate handler class
 * that holds the callback. Exceptions thrown while the request is built are printed and swallowed,
 * so the caller hears nothing in that case. The class keeps no state between calls.
 */
package velvovan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.lz.aiwan.littlegame.activity.CommonWebViewActivity;
import com.lz.aiwan.littlegame.activity.GameCenterTypeClass;
import com.lz.aiwan.littlegame.activity.GameCenterTypeIndex;
import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.bean.IAddGameListCallBack;
import com.lz.aiwan.littlegame.bean.IClassGameListCallback;
import com.lz.aiwan.littlegame.bean.IGameListCallback;
import com.lz.aiwan.littlegame.utils.ResWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * 小游戏对外暴露接口类 公开静态方法：启动游戏、启动游戏列表内置页面、加载所有游戏数据、加载已玩游戏数据、加载所有类游戏数据、加载游戏平台界面、调用js方法
 */
public class GameLauncher {
    /**
     * 启动小游戏 内部开启HTML5游戏Activity Note: 上下文对象|游戏id
     */
    public static void startGameActivity(final Context context, final String id) {
        // A null context or an empty id drops the request silently; the user sees nothing.
        if (context == null || TextUtils.isEmpty(id)) {
            return;
        }

        // Devices below Android M (API 23) get a short toast instead of the game activity.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Toast.makeText(context, "手机系统版本过低，暂无法体验", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, H5GameActivity.class);
        // The game id is passed under the "gid" extra, the same key startWebViewActivity uses.
        intent.putExtra("gid", id);
        context.startActivity(intent);
    }

    /**
     * 以游戏id打开通用网页Activity
     */
    public static void startWebViewActivity(final Context context, final String id) {
        if (context == null || TextUtils.isEmpty(id)) {
            return;
        }
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("gid", id);
        context.startActivity(intent);
    }

    /**
     * 加载已经玩过的游戏列表
     */
    public static void loadPlayedGames(final Context context, final IGameListCallback callback) {
        try {
            // With a callback, a null context is reported as code -101 and a null list; without
            // one the method just returns.
            if (context == null) {
                if (callback != null) {
                    callback.onGameListCallBack(-101, null, "传入参数为空");
                }
                return;
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("action", "getListPlayed");
            // Only the first page is requested, so at most 100 played games come back.
            params.put("pageno", "1");
            params.put("pagesize", "100");
            String url = "https://gapi.gameserver.example//api/h5gameList.ashx";
            ApiClient.postForm(context, url, params, "", new GameListResponseHandler(callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按类型打开游戏中心页面， 类型200:GameCenterTypeIndex，201:GameCenterTypeClass
     *
     * @param context      上下文对象
     * @param gameCenterId 游戏列表类型
     */
    public static void startGameCenter(final Context context, int gameCenterId) {
        if (context == null)
            return;
        // Any id other than 200 or 201 returns here, so the branches below always set a target
        // class before startActivity.
        if (gameCenterId != 200 && gameCenterId != 201)
            return;

        Intent intent = new Intent();
        if (gameCenterId == 200) {
            intent.setClass(context, GameCenterTypeIndex.class);
        } else if (gameCenterId == 201) {
            intent.setClass(context, GameCenterTypeClass.class);
        }
        context.startActivity(intent);
    }

    /**
     * 加载所有游戏数据
     */
    public static void loadAllGames(final Context context, final IGameListCallback callback) {
        try {
            if (context == null) {
                if (callback != null) {
                    callback.onGameListCallBack(-101, null, "传入参数为空");
                }
                return;
            }

            Map<String, String> params = new HashMap<String, String>();
            params.put("action", "getAllGames");

            String url = "https://gapi.gameserver.example//api/h5gameList.ashx";
            // The played, all and class lists each hand their response to a different handler
            // class.
            ApiClient.postForm(context, url, params, "", new GameListCallbackHandler(callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接口返回分类(ClassName)的游戏列表
     */
    public static void loadAllClassGames(final Context context, final IClassGameListCallback callback) {
        try {
            if (context == null) {
                if (callback != null) {
                    callback.onGameListCallBack(-101, null, "传入参数为空");
                }
                return;
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("action", "getAllClassGames");

            String url = "https://gapi.gameserver.example//api/h5gameList.ashx";
            ApiClient.postForm(context, url, params, "", new GameListParser(callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求应用配置，返回用于展示游戏平台的 WebView
     */
    public static WebView loadAppConfigView(ViewGroup container, Activity activity, final IAddGameListCallBack callBack) {
        if (container == null || activity == null) {
            // Unlike the list loaders, a missing argument here gives no callback, only a null
            // return.
            return null;
        }
        // The view is created before the config request, so it can be returned at once and also
        // handed to GameListLoader.
        ResWebView webView = new ResWebView(activity);
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "getAppConfig");
        String url = "https://gapi.gameserver.example//api/h5game.ashx";
        ApiClient.postForm(activity, url, params, "", new GameListLoader(container, webView, activity, callBack));
        return webView;
    }

    /**
     * 在 WebView 中调用指定的 js 方法，字符串参数加引号传入
     */
    public static void callJsFunction(final ResWebView webView, final String methodName, final Object... args) {

        if (webView == null || TextUtils.isEmpty(methodName)) {
            return;
        }

        if (args != null && args.length > 0) {
            // For methodName f and arguments "a" and 2, the finished script is javascript:try {if
            // (typeof (f) == 'function') {f('a',2) } } catch (e) { }, so a missing function or a
            // JS error is caught inside the page.
            String script = "javascript:try {if (typeof (" + methodName + ") == 'function') {" + methodName + "(";
            for (Object arg : args) {
                if (arg == null) {
                    // A null argument becomes an empty string, so it is passed as '' and not as
                    // null.
                    arg = "";
                }

                if (arg instanceof String) {
                    // 转义字符串参数，避免其内容破坏拼接的脚本
                    String escaped = ((String) arg).replace("\\", "\\\\").replace("'", "\\'")
                            .replace("\n", "\\n").replace("\r", "\\r");
                    script += "'" + escaped + "',";
                } else {
                    // Other objects are written through their string form without quotes, e.g. an
                    // Integer 2 gives 2 and a Boolean gives true.
                    script += arg + ",";
                }
            }

            // Each argument adds a trailing comma, so the last one is cut off before the closing
            // parenthesis.
            if (script.endsWith(",")) {
                script = script.substring(0, script.length() - 1);
            }

            script += ")  }                 } catch (e) {                }";

            // Posting through the view queues the script on the view's message queue instead of
            // running it on the calling thread.
            webView.post(new WebViewLoadUrlRunnable(webView, script));
        } else {
            // With no arguments, JsFunctionInvoker receives only the method name.
            webView.post(new JsFunctionInvoker(methodName, webView));
        }
    }
}

/*
 * Opens SDK screens from server data. handleUrl opens CommonWebViewActivity with the url extra.
 * dispatchAction chooses MyGameActivity or ClassDetailActivity from the action's method field.
 * Both go through start, which adds the new-task flag when the context is not an Activity.
 */
package velvovan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lz.aiwan.littlegame.activity.ClassDetailActivity;
import com.lz.aiwan.littlegame.activity.CommonWebViewActivity;
import com.lz.aiwan.littlegame.activity.MyGameActivity;

import org.json.JSONObject;

/**
 * Routes the server's clicks: a CLICK URL opens the common web page, a btnclick object names a
 * screen by its "method".
 */
public class ActionHandler {
    public static void handleUrl(Context context, String url) {
        // A null context or an empty url does nothing.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("url", url);
        start(context, intent);
    }

    public static void dispatchAction(Context context, JSONObject action) {
        if (context == null || action == null) {
            return;
        }
        // optString gives an empty string for a missing method, and any method other than the two
        // below is ignored.
        String method = action.optString("method");
        if ("OpenMyGame".equals(method)) {
            start(context, new Intent(context, MyGameActivity.class));
        } else if ("OpenClassDetail".equals(method)) {
            Intent intent = new Intent(context, ClassDetailActivity.class);
            // A missing classid or classname is passed on as an empty string.
            intent.putExtra("classid", action.optString("classid"));
            intent.putExtra("classname", action.optString("classname"));
            start(context, intent);
        }
    }

    public static void start(Context context, Intent intent) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context; without it startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

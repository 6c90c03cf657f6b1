package velvovan;

import android.net.Uri;

import com.lz.aiwan.littlegame.utils.ResWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JS bridge of a WebView. The plugins named in the asset (service name -> class extending
 * BasePlugin) are created once. The page calls {@code LDJSBridge.call(service, action, args, cb)},
 * which navigates to {@code ldjsbridge://<service>/<action>?callbackId=<id>&args=<JSON array>};
 * {@link #handleUrl} hands that to the plugin, whose StatusCallback answers through
 * {@code LDJSBridge._callback(id, value)}.
 */
public class PluginConfigLoader {

    public static final String BRIDGE_NAME = "LDJSBridge";

    public static final String BRIDGE_JS = "(function(){if(window." + BRIDGE_NAME + ")return;var n=0,cbs={};"
            + "window." + BRIDGE_NAME + "={call:function(s,a,args,cb){var id='';"
            + "if(typeof cb=='function'){id=String(++n);cbs[id]=cb;}"
            + "if(args==null)args=[];else if(!(args instanceof Array))args=[args];"
            + "var f=document.createElement('iframe');f.style.display='none';"
            + "f.src='ldjsbridge://'+s+'/'+a+'?callbackId='+id+'&args='+encodeURIComponent(JSON.stringify(args));"
            + "document.documentElement.appendChild(f);setTimeout(function(){f.parentNode.removeChild(f);},0);},"
            + "_callback:function(id,v){var cb=cbs[id];delete cbs[id];if(cb)cb(v);}};})()";

    public final ResWebView webView;
    public final ActivityContextProvider provider;
    public final Map<String, BasePlugin> plugins = new HashMap<>();

    public PluginConfigLoader(ResWebView webView, ActivityContextProvider provider, String assetName) {
        this.webView = webView;
        this.provider = provider;
        try {
            InputStream in = provider.getContext().getAssets().open(assetName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            JSONArray list = new JSONObject(out.toString("UTF-8")).getJSONArray("plugins");
            for (int i = 0; i < list.length(); i++) {
                JSONObject entry = list.getJSONObject(i);
                BasePlugin plugin = (BasePlugin) Class.forName(entry.getString("class")).newInstance();
                plugin.privateInitialize(provider, webView);
                // Hosts in URLs may arrive lower-cased, so services are matched without case.
                plugins.put(entry.getString("name").toLowerCase(), plugin);
            }
        } catch (Exception e) {
            LittleGameLog.error("插件配置加载失败 " + e);
        }
    }

    /**
     * Runs an ldjsbridge URL; an unknown service or action is only logged.
     */
    public void handleUrl(String url) {
        Uri uri = Uri.parse(url);
        BasePlugin plugin = uri.getHost() == null ? null : plugins.get(uri.getHost().toLowerCase());
        String action = uri.getLastPathSegment();
        if (plugin == null || action == null) {
            LittleGameLog.error("未知的插件 " + url);
            return;
        }
        String argsJson = uri.getQueryParameter("args");
        JSONArray args = argsJson == null ? null : JsonUtils.parseArray(argsJson);
        try {
            if (!plugin.execute(action, new CallParams(args == null ? new JSONArray() : args),
                    new StatusCallback(webView, uri.getQueryParameter("callbackId")))) {
                LittleGameLog.error("未处理的插件方法 " + url);
            }
        } catch (JSONException e) {
            LittleGameLog.error("插件方法异常 " + e.getMessage());
        }
    }

    /**
     * Defines the page-side object; done before the ready event, so listeners can use it.
     */
    public void injectBridge() {
        webView.loadUrl("javascript:" + BRIDGE_JS);
    }

    /**
     * Fires a DOM event on the page's document (it bubbles to window).
     */
    public void dispatchEvent(String eventName) {
        webView.loadUrl("javascript:(function(){var e=document.createEvent('Events');e.initEvent('"
                + eventName + "',true,false);document.dispatchEvent(e);})()");
    }
}

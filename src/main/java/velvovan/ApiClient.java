package velvovan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The SDK's HTTP client over OkHttp. Every request carries the common fields (package, device
 * flags, time) and an MD5 signature over all its fields in key order. Answers are delivered on
 * the main thread. The system property littlegame.server, when set (e.g. http://127.0.0.1:8765),
 * replaces the scheme and host of every URL requested or signed here.
 */
public class ApiClient {
    public static ApiClient instance;

    public final Context context;
    public final OkHttpClient client;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String rooted = "";
    public String isSimulator = "";
    public String hardware = "";

    public ApiClient(Context context) {
        this.context = context;
        client = new OkHttpClient.Builder().hostnameVerifier(new CheckingHostnameVerifier()).build();
        // The device flags are filled once, off the main thread.
        ThreadPoolHelper.execute(new DeviceCheckTask(this, context));
    }

    public static synchronized ApiClient getInstance(Context ctx) {
        if (instance == null) {
            instance = new ApiClient(ctx.getApplicationContext());
        }
        return instance;
    }

    /**
     * Posts params as a form, with the common fields and signature. extra is "" at every call.
     */
    public static void postForm(Context ctx, String url, Map<String, String> params, String extra, Callback cb) {
        ApiClient api = getInstance(ctx);
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> field : api.signedFields(params).entrySet()) {
            body.add(field.getKey(), field.getValue());
        }
        Request request = new Request.Builder().url(mapServer(url)).post(body.build()).build();
        api.client.newCall(request).enqueue(new RequestCallback(api, request, cb));
    }

    /**
     * Returns url with the common fields, extras and signature appended to its query.
     */
    public static String signRequest(Context ctx, String url, String extra, Map<String, String> extras) {
        ApiClient api = getInstance(ctx);
        StringBuilder signed = new StringBuilder(mapServer(url));
        signed.append(signed.indexOf("?") < 0 ? '?' : '&');
        for (Map.Entry<String, String> field : api.signedFields(extras).entrySet()) {
            signed.append(field.getKey()).append('=').append(encode(field.getValue())).append('&');
        }
        signed.setLength(signed.length() - 1);
        return signed.toString();
    }

    public static void setUserAgent(Context ctx, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setUserAgentString(settings.getUserAgentString() + " littlegame/" + ctx.getPackageName());
    }

    /**
     * Downloads url to dirPath/fileName; the listener hears of progress and the end on OkHttp's
     * thread, and onStart on failure.
     */
    public static void download(Context ctx, String url, String dirPath, String fileName, ProgressListener listener) {
        ApiClient api = getInstance(ctx);
        Request request = new Request.Builder().url(mapServer(url)).build();
        api.client.newCall(request).enqueue(new ZipDownloadCallback(api, listener, dirPath, fileName));
    }

    public static String mapServer(String url) {
        String server = System.getProperty("littlegame.server");
        if (TextUtils.isEmpty(server) || url == null) {
            return url;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return url.replaceFirst("^[hH][tT][tT][pP][sS]?://[^/?#]*", server);
    }

    public TreeMap<String, String> signedFields(Map<String, String> params) {
        TreeMap<String, String> fields = new TreeMap<String, String>(new StringComparator(this));
        if (params != null) {
            fields.putAll(params);
        }
        fields.put("pkg", context.getPackageName());
        fields.put("rt", rooted);
        fields.put("simulator", isSimulator);
        fields.put("hardware", hardware);
        fields.put("time", String.valueOf(System.currentTimeMillis()));
        StringBuilder source = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (field.getValue() == null) {
                field.setValue("");
            }
            source.append(field.getKey()).append('=').append(field.getValue()).append('&');
        }
        fields.put("sign", Md5Util.md5(source.toString()));
        return fields;
    }

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static void notifyMessage(ApiClient owner, String body, Callback cb) {
        owner.handler.post(new CallbackRunnable(owner, cb, body));
    }

    public static void notifyFailure(ApiClient owner, Request request, IOException e, Callback cb) {
        owner.handler.post(new CallbackErrorRunnable(owner, cb, request, e));
    }

    public static void setRooted(ApiClient owner, String rooted) {
        owner.rooted = rooted;
    }

    public static void setIsSimulator(ApiClient owner, String isSimulator) {
        owner.isSimulator = isSimulator;
    }

    public static String getHardware(ApiClient owner) {
        return owner.hardware;
    }

    public static void setHardware(ApiClient owner, String hardware) {
        owner.hardware = hardware;
    }

    /**
     * The answer of a server call, delivered on the main thread.
     */
    public interface Callback {
        void onSuccess(String body) throws Exception;

        void onFailure(Request request, IOException e);
    }

    /**
     * Progress of a download; onStart is also the failure signal.
     */
    public interface ProgressListener {
        void onStart();

        void onProgress(int percent);

        void onFinish();
    }
}

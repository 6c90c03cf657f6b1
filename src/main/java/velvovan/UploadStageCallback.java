package velvovan;

import android.text.TextUtils;
import android.widget.Toast;

import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.utils.JavaScriptInterface;

import java.io.IOException;
import java.net.URLDecoder;

import org.json.JSONObject;

public class UploadStageCallback implements ApiClient.Callback {
    public final JavaScriptInterface jsInterface;
    public final H5GameActivity activity;

    public UploadStageCallback(JavaScriptInterface jsInterface, H5GameActivity activity) {
        this.jsInterface = jsInterface;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) throws Exception {
        // The uploading flag is cleared before parsing, so it is also reset when the body is
        // malformed. In that case JS receives "-1", as on a network failure.
        String status = null;
        try {
            JavaScriptInterface.setUploadingStage(jsInterface, false);
            JSONObject json = JsonUtils.parseObject(response);
            status = json.getString("status");
            GameLauncher.callJsFunction(JavaScriptInterface.getWebView(jsInterface), "h5GameUploadUserStageCallBack", status);
            // A toast appears only for status "0" with a non-empty msg. The msg is URL-decoded
            // with the one-argument URLDecoder.decode, which uses the platform default charset.
            if ("0".equals(status) && json.has("msg")) {
                String msg = json.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(activity, URLDecoder.decode(msg), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Only once: a msg that fails to decode comes after the status was sent.
            if (status == null) GameLauncher.callJsFunction(JavaScriptInterface.getWebView(jsInterface), "h5GameUploadUserStageCallBack", "-1");
        }
    }

    @Override
    public void onFailure(okhttp3.Request request, IOException e) {
        // On a network failure the flag is also cleared, and JS receives "-1" as the status.
        JavaScriptInterface.setUploadingStage(jsInterface, false);
        GameLauncher.callJsFunction(JavaScriptInterface.getWebView(jsInterface), "h5GameUploadUserStageCallBack", "-1");
    }
}

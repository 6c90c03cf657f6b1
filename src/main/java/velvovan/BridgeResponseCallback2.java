package velvovan;

import android.text.TextUtils;
import android.widget.Toast;

import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.utils.H5GameBridge;

import java.io.IOException;
import java.net.URLDecoder;

import org.json.JSONObject;

public class BridgeResponseCallback2 implements ApiClient.Callback {
    public final H5GameBridge bridge;
    public final StatusCallback callback;
    public final H5GameActivity activity;

    public BridgeResponseCallback2(H5GameBridge bridge, StatusCallback callback, H5GameActivity activity) {
        this.bridge = bridge;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) throws Exception {
        // The requesting flag is cleared before parsing, so a malformed body can't leave the bridge
        // stuck busy.
        H5GameBridge.setRequesting(this.bridge, false);
        String status = null;
        try {
            JSONObject json = JsonUtils.parseObject(response);
            status = json.getString("status");
            // The handler gets the raw status before any toast. If the body won't parse or lacks
            // status, the handler gets "-1".
            this.callback.onResult(status);
            // A toast appears only for status "0" with a non-empty msg.
            if ("0".equals(status) && json.has("msg")) {
                String msg = json.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(this.activity, URLDecoder.decode(msg), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Only once: a msg that fails to decode comes after the status was sent.
            if (status == null) this.callback.onResult("-1");
        }
    }

    @Override
    public void onFailure(okhttp3.Request request, IOException e) {
        H5GameBridge.setRequesting(this.bridge, false);
        // Transport failures are reported to the handler as status "-1".
        this.callback.onResult("-1");
    }
}

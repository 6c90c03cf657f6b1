/*
 * Handles the server reply to a bridge request. Both success and failure first clear the bridge's
 * requesting flag, then hand a status string to the response handler. A success with status "0"
 * may also show a short toast.
 */
package velvovan;

import android.text.TextUtils;
import android.widget.Toast;

import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.utils.H5GameBridge;

import java.io.IOException;
import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 接口回调
 */
public class BridgeResponseCallback implements ApiClient.Callback {
    public final H5GameBridge bridge;
    public final StatusCallback responseHandler;
    public final H5GameActivity activity;

    public BridgeResponseCallback(H5GameBridge bridge, StatusCallback responseHandler, H5GameActivity activity) {
        this.bridge = bridge;
        this.responseHandler = responseHandler;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) throws Exception {
        // Cleared before parsing, so a reply that fails to parse still ends the request.
        H5GameBridge.setRequesting(bridge, false);
        // A response that is not JSON or has no status reports -1, as a failure does.
        String status = null;
        try {
            JSONObject json = JsonUtils.parseObject(response);
            status = json.getString("status");
            this.responseHandler.onResult(status);
            // The msg is shown only after the status has been delivered, is URL-decoded first, and
            // appears only for status "0" with a non-empty msg.
            if ("0".equals(status) && json.has("msg")) {
                String msg = json.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(activity, URLDecoder.decode(msg), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Only once: a msg that fails to decode comes after the status was sent.
            if (status == null) this.responseHandler.onResult("-1");
        }
    }

    @Override
    public void onFailure(okhttp3.Request request, IOException e) {
        H5GameBridge.setRequesting(bridge, false);
        this.responseHandler.onResult("-1");
    }
}

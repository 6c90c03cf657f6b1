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

    public BridgeResponseCallback2(H5GameBridge bridge, StatusCallback handler, H5GameActivity h5GameActivity) {
        this.bridge = bridge;
        this.callback = handler;
        this.activity = h5GameActivity;
    }

    @Override
    public void onSuccess(String str) throws Exception {
        // The requesting flag is cleared before parsing, so a malformed body can't leave the bridge
        // stuck busy.
        H5GameBridge.setRequesting(this.bridge, false);
        String string = null;
        try {
            JSONObject parseObject = JsonUtils.parseObject(str);
            string = parseObject.getString("status");
            // The handler gets the raw status before any toast. If the body won't parse or lacks
            // status, the handler gets "-1".
            this.callback.onResult(string);
            // A toast appears only for status "0" with a non-empty msg.
            if ("0".equals(string) && parseObject.has("msg")) {
                String string2 = parseObject.getString("msg");
                if (!TextUtils.isEmpty(string2)) {
                    Toast.makeText(this.activity, URLDecoder.decode(string2), 0).show();
                }
            }
        } catch (Exception e) {
            // Only once: a msg that fails to decode comes after the status was sent.
            if (string == null) this.callback.onResult("-1");
        }
    }

    @Override
    public void onFailure(okhttp3.Request call, IOException iOException) {
        H5GameBridge.setRequesting(this.bridge, false);
        // Transport failures are reported to the handler as status "-1".
        this.callback.onResult("-1");
    }
}

package velvovan;

import com.lz.aiwan.littlegame.utils.H5GameBridge;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Reduces a status reply to its "status" string for the callback.
 */
public class H5StatusHandler implements ApiClient.Callback {
    public final H5GameBridge bridge;
    public final StatusCallback callback;

    public H5StatusHandler(H5GameBridge bridge, StatusCallback callback) {
        this.bridge = bridge;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) throws Exception {
        // A reply that fails to parse or lacks "status" is printed, and the callback gets "-1".
        String status = null;
        try {
            JSONObject jsonObject = JsonUtils.parseObject(response);
            status = jsonObject.getString("status");
            callback.onResult(status);
        } catch (Exception e) {
            e.printStackTrace();
            // Only when no status was sent: an exception from the callback itself is not answered.
            if (status == null) callback.onResult("-1");
        }
    }

    @Override
    public void onFailure(okhttp3.Request request, IOException e) {
        // A network failure is reported as status "-1".
        callback.onResult("-1");
    }
}

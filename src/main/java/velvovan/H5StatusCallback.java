package velvovan;

import com.lz.aiwan.littlegame.utils.H5GameBridge;

import okhttp3.Request;

import java.io.IOException;

import org.json.JSONObject;

/**
 * H5状态请求回调类
 */
public class H5StatusCallback implements ApiClient.Callback {

    public final H5GameBridge bridge;
    public final StatusCallback statusCallback;

    public H5StatusCallback(H5GameBridge bridge, StatusCallback statusCallback) {
        this.bridge = bridge;
        this.statusCallback = statusCallback;
    }

    @Override
    public void onSuccess(String result) throws Exception {
        String status = null;
        try {
            JSONObject jsonObject = JsonUtils.parseObject(result);
            // The status string is forwarded as is. If parsing fails or status is missing, the
            // callback gets "-1".
            status = jsonObject.getString("status");
            statusCallback.onResult(status);
        } catch (Exception e) {
            e.printStackTrace();
            // Only when no status was sent: an exception from the callback itself is not answered.
            if (status == null) statusCallback.onResult("-1");
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // A network failure is reported as "-1".
        statusCallback.onResult("-1");
    }
}

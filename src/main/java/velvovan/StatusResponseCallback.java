package velvovan;

import com.lz.aiwan.littlegame.utils.H5GameBridge;

import java.io.IOException;

public class StatusResponseCallback implements ApiClient.Callback {
    public final H5GameBridge bridge;
    public final StatusCallback statusHandler;

    public StatusResponseCallback(H5GameBridge bridge, StatusCallback statusHandler) {
        this.bridge = bridge;
        this.statusHandler = statusHandler;
    }

    /**
     * Only the "status" field is passed to statusHandler. If parsing fails, the exception is
     * printed and the handler gets "-1".
     */
    @Override
    public void onSuccess(String response) throws Exception {
        String status = null;
        try {
            status = JsonUtils.parseObject(response).getString("status");
            statusHandler.onResult(status);
        } catch (Exception e) {
            e.printStackTrace();
            // Only when no status was sent: an exception from the handler itself is not answered.
            if (status == null) statusHandler.onResult("-1");
        }
    }

    /**
     * A network failure is reported to the handler as "-1".
     */
    @Override
    public void onFailure(okhttp3.Request request, IOException e) {
        statusHandler.onResult("-1");
    }
}

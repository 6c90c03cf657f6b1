/*
 * HTTP callback that passes the raw response body straight to a StatusCallback on success. A
 * failure makes no call to the callback, so the caller hears nothing when the request fails.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

import java.io.IOException;

public class DelegatingCallback implements ApiClient.Callback {
    public final H5GameActivity activity;
    public final StatusCallback callback;

    public DelegatingCallback(H5GameActivity activity, StatusCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String responseContent) throws Exception {
        this.callback.onResult(responseContent);
    }

    @Override
    public void onFailure(okhttp3.Request httpRequest, IOException e) {
    }
}

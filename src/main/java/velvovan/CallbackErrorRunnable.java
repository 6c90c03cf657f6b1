package velvovan;

import java.io.IOException;

/**
 * Carries one failed request and its exception so that onFailure can run as a posted task.
 */
public class CallbackErrorRunnable implements Runnable {

    public final ApiClient.Callback callback;
    public final okhttp3.Request request;
    public final IOException exception;
    public final ApiClient owner;

    public CallbackErrorRunnable(ApiClient apiClient, ApiClient.Callback callback, okhttp3.Request request, IOException exception) {
        owner = apiClient;
        this.callback = callback;
        this.request = request;
        this.exception = exception;
    }

    @Override
    public void run() {
        // With a null callback the failure is dropped without notice.
        if (callback != null) {
            callback.onFailure(request, exception);
        }
    }
}

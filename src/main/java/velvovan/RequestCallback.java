package velvovan;

import java.io.IOException;

/**
 * Hands the result of a network call to the ApiClient listener through ApiClient's static notify
 * helpers.
 */
public class RequestCallback implements okhttp3.Callback {

    public final ApiClient owner;

    public final okhttp3.Request request;

    public final ApiClient.Callback listener;

    public RequestCallback(ApiClient owner, okhttp3.Request request, ApiClient.Callback listener) {
        this.owner = owner;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        ApiClient.notifyFailure(owner,request,e,listener);
    }

    /**
     * When isSuccessful() is false the response is closed and the listener hears of a failure; the
     * body is read only after that check.
     */
    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        if(!response.isSuccessful()) {
            response.close();
            ApiClient.notifyFailure(owner,request,new IOException(""+response),listener);
            return;
        }

        String responseBody = response.body().string();

        ApiClient.notifyMessage(owner,responseBody,listener);
    }
}

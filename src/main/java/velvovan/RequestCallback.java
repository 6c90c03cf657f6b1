package velvovan;

import java.io.IOException;

/**
 * Hands the result of a network call to the ApiClient listener through ApiClient's static notify
 * helpers.
 */
public class RequestCallback implements d.f {

    public final ApiClient owner;

    public final d.F request;

    public final ApiClient.Callback listener;

    public RequestCallback(ApiClient owner, d.F request, ApiClient.Callback listener) {
        this.owner = owner;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void a(d.e_2 call, IOException e) {
        ApiClient.notifyFailure(owner,request,e,listener);
    }

    /**
     * When v() is false this throws rather than notifying, and the body is read only after that
     * check.
     */
    @Override
    public void a(d.e_2 call, d.I response) throws IOException {
        if(!response.v()) {
            throw new IOException(""+response);
        }

        String responseBody = response.b().o();

        ApiClient.notifyMessage(owner,responseBody,listener);
    }
}

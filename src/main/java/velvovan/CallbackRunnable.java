/*
 * Runs an ApiClient.Callback's onSuccess with a fixed message; a null callback does nothing, and
 * any exception it throws is printed rather than propagated.
 */
package velvovan;

public class CallbackRunnable implements Runnable {

	public final ApiClient host;
	public final ApiClient.Callback callback;
	public final String message;

    public CallbackRunnable(ApiClient host, ApiClient.Callback callback, String message) {
        this.host = host;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        if (callback != null) {
            try {
                callback.onSuccess(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

package velvovan;

/**
 * Fills a ResultListener slot where nothing needs to happen with the result.
 */
public class DefaultStringListener implements ResultListener {
    public final NetworkCheckTask callback;

    public DefaultStringListener(NetworkCheckTask callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(String domain) {
        // The result is ignored.
    }
}

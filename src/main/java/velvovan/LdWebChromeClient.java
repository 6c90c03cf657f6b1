/*
 * WebChromeClient that keeps the GameListLoader it was built with and overrides no callbacks.
 */
package velvovan;

import android.webkit.WebChromeClient;

public class LdWebChromeClient extends WebChromeClient {
    public final GameListLoader host;

    public LdWebChromeClient(GameListLoader loader) {
        this.host = loader;
    }
}

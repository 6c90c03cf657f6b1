package velvovan;

import android.webkit.WebChromeClient;

import com.lz.aiwan.littlegame.activity.CommonWebViewActivity;

/**
 * {@link WebChromeClient} used by {@code CommonWebViewActivity}.
 */
public class CommonWebChromeClient extends WebChromeClient {

	/**
	 * No WebChromeClient callbacks are overridden, so the WebView gets the default behaviour. The
	 * activity is only held here.
	 */
	public final CommonWebViewActivity activity;
	
	/**
     * Constructor.
     *
     * @param activity Owning activity.
     */
	public CommonWebChromeClient(CommonWebViewActivity activity) {
        super();
        this.activity = activity;
    }

}

/*
 * URL-decodes the share popup's WeChat description and image and passes them to sendWxImages,
 * first replacing null or empty fields with an empty string so decode never receives null.
 */
package velvovan;

import android.text.TextUtils;

import java.net.URLDecoder;

public class WxUrlDecodeTask implements Runnable {
	public final SharePopup target;

	public WxUrlDecodeTask(SharePopup target) {
		this.target = target;
	}

	@Override
	public void run() {
		target.wxDesc = TextUtils.isEmpty(target.wxDesc) ? "" : target.wxDesc;
		target.wxImg = TextUtils.isEmpty(target.wxImg) ? "" : target.wxImg;
		target.sendWxImages(target.activity, URLDecoder.decode(target.wxDesc), URLDecoder.decode(target.wxImg));
	}
}

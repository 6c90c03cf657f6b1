package velvovan;

import android.text.TextUtils;

import java.net.URLDecoder;

public class UrlDecodeTask2 implements Runnable {
	public final SharePopup target;

	public UrlDecodeTask2(SharePopup sharePopup) {
		this.target = sharePopup;
	}

	@Override
	public void run() {
		// Null or empty values become "", so URLDecoder.decode is never passed null.
		SharePopup.setWxDesc(target, TextUtils.isEmpty(SharePopup.getWxDesc(target)) ? "" : SharePopup.getWxDesc(target));
		SharePopup.setWxImg(target, TextUtils.isEmpty(SharePopup.getWxImg(target)) ? "" : SharePopup.getWxImg(target));
		SharePopup.shareWx(target, SharePopup.getActivity(target), URLDecoder.decode(SharePopup.getWxDesc(target)), URLDecoder.decode(SharePopup.getWxImg(target)));
	}
}

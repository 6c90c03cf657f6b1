package velvovan;

import android.text.TextUtils;

import java.net.URLDecoder;

public class UrlDecodeTask implements Runnable {

    public final SharePopup owner;

    public UrlDecodeTask(SharePopup owner) {
        this.owner = owner;
    }

    /**
     * Null values become empty strings first, so URLDecoder.decode never receives null.
     */
    @Override
    public void run() {
        SharePopup.setMomentsDesc(owner, TextUtils.isEmpty(SharePopup.getMomentsDesc(owner)) ? "" : SharePopup.getMomentsDesc(owner));
        SharePopup.setMomentsImg(owner, TextUtils.isEmpty(SharePopup.getMomentsImg(owner)) ? "" : SharePopup.getMomentsImg(owner));
        SharePopup.shareMoments(owner, SharePopup.getActivity(owner), URLDecoder.decode(SharePopup.getMomentsDesc(owner)), URLDecoder.decode(SharePopup.getMomentsImg(owner)));
    }
}

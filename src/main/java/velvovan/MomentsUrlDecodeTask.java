/*
 * Passes the owner popup's moments text and image, each URL-decoded, to sendMomentsImages. Before
 * that, the empty-string defaults are written back into the popup's own fields.
 */
package velvovan;

import android.text.TextUtils;

import java.net.URLDecoder;

public class MomentsUrlDecodeTask implements Runnable {

    public final SharePopup owner;

    public MomentsUrlDecodeTask(SharePopup owner) {
        this.owner = owner;
    }

    /**
     * Null values become empty strings first, so URLDecoder.decode never receives null.
     */
    @Override
    public void run() {
        owner.momentsDesc = TextUtils.isEmpty(owner.momentsDesc) ? "" : owner.momentsDesc;
        owner.momentsImg = TextUtils.isEmpty(owner.momentsImg) ? "" : owner.momentsImg;
        // The one-argument decode uses the platform's default charset.
        owner.sendMomentsImages(owner.activity, URLDecoder.decode(owner.momentsDesc), URLDecoder.decode(owner.momentsImg));
    }
}

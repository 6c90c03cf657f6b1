/*
 * Starts an ad load on the H5 game activity based on a type string, trying a fixed order array
 * from index 0 with no fallback timer. Type 0 tries {0, 3, 1, 4} and type 1 tries {1, 4, 0, 3}.
 * Types 2 and 4 share {2, 5, 1, 4}, and types 3 and 5 share {5, 2, 1, 4}. Any other type,
 * including null, loads nothing.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.utils.JavaScriptInterface;

public class PlayAdTask implements Runnable {
    public final JavaScriptInterface jsInterface;
    public final String type;
    public final H5GameActivity activity;

    public PlayAdTask(JavaScriptInterface jsInterface, String type, H5GameActivity activity) {
        this.jsInterface = jsInterface;
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if ("0".equals(this.type)) {
                this.activity.loadAd(0, new int[]{0, 3, 1, 4}, null);
                return;
            }
            if ("1".equals(this.type)) {
                this.activity.loadAd(0, new int[]{1, 4, 0, 3}, null);
                return;
            }
            if ("2".equals(this.type)) {
                this.activity.loadAd(0, new int[]{2, 5, 1, 4}, null);
                return;
            }
            if ("3".equals(this.type)) {
                this.activity.loadAd(0, new int[]{5, 2, 1, 4}, null);
            } else if ("4".equals(this.type)) {
                this.activity.loadAd(0, new int[]{2, 5, 1, 4}, null);
            } else if ("5".equals(this.type)) {
                this.activity.loadAd(0, new int[]{5, 2, 1, 4}, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

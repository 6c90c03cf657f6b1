/*
 * Runnable that sets the state image of the GameLaunchTask's activity to the jya mipmap. Because
 * it touches a view, it must run on the UI thread.
 */
package velvovan;

import com.lz.aiwan.littlegame.R;
import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class ImageUpdateTask implements Runnable {

    public final GameLaunchTask holder;

    public ImageUpdateTask(GameLaunchTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        H5GameActivity.getStateImageView(holder.activity).setImageResource(R.mipmap.jya);
    }
}

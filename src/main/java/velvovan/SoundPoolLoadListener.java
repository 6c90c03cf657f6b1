/*
 * Starts playback as soon as a SoundPool sample finishes loading.
 */
package velvovan;

import android.media.SoundPool;

public class SoundPoolLoadListener implements SoundPool.OnLoadCompleteListener {
    public final SoundManager soundManager;

    public SoundPoolLoadListener(SoundManager soundManager) {
        this.soundManager = soundManager;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Plays sound ID 1 rather than sampleId, whatever the load status. It plays at full volume
        // on both channels, priority 0, no loop and normal rate.
        soundPool.play(1, 1, 1, 0, 0, 1);
    }
}

/*
 * Process-wide holder of a one-stream SoundPool that loads a single raw sound. getInstance builds
 * the instance on the first call under the class lock. release frees the pool and clears the
 * static instance, so the next getInstance builds a fresh pool. loadSounds does nothing when the
 * pool or the context is null.
 */
package velvovan;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.lz.aiwan.littlegame.R;

public class SoundManager {
    public static SoundManager instance;
    public SoundPool soundPool;

    /**
     * 获取SoundManager实例
     */
    public synchronized static SoundManager getInstance() {
        if(instance ==null){
            instance = new SoundManager();
            return instance;
        }else{
            return instance;
        }
    }

    /**
     * 构造SoundManager，为SoundPool创建一个实例
     */
    public SoundManager() {
        // API 21 and later build the pool through SoundPool.Builder with music-stream attributes.
        // Older versions use the plain constructor on the system stream, with quality argument 5.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder poolBuilder = new SoundPool.Builder();//音乐播放池
            poolBuilder.setMaxStreams(1);// 传入音频数量
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();//AudioAttributes是一个封装音频各种属性的方法
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);//设置音频流的合适属性
            poolBuilder.setAudioAttributes(attrBuilder.build());// 加载一个AudioAttributes
            soundPool = poolBuilder.build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        }
    }

    public void release() {
        try {
            if (soundPool != null) {
                soundPool.release();
            }
            // Clearing the static field makes the next getInstance create a new manager instead of
            // returning this released one.
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载音频到SoundPool
     */
    public void loadSounds(Context context) {

        try {

            if (soundPool != null && context != null) {
                soundPool.load(context, R.raw.velvovan_coni, 1);
                // The load-complete listener is set after load is called, and it receives this
                // manager.
                soundPool.setOnLoadCompleteListener(new SoundPoolLoadListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

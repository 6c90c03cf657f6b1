/*
 * Writes debug and error lines under the tag ll_game, but only while the LzLittleGame instance
 * reports debug mode. Any exception from logging is printed rather than thrown.
 */
package velvovan;

import android.util.Log;

import com.lz.aiwan.littlegame.utils.LzLittleGame;

public class LittleGameLog {
    public static void debug(String message) {
        if (LzLittleGame.getInstance().isDebug()) {
            try {
                Log.d("ll_game", message);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static void error(String message) {
        if (LzLittleGame.getInstance().isDebug()) {
            try {
                Log.e("ll_game", message);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}

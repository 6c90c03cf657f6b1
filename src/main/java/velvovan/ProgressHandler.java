/*
 * Each message's what code picks the listener call: 10000 start, 10001 progress with the PERCENT
 * int from the data bundle, 10002 finish, and 10003 error with the ERROR string. Other codes are
 * ignored, and a null listener makes every message a no-op.
 */
package velvovan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Forwards unzip events to the listener on the looper's thread.
 */
public final class ProgressHandler extends Handler {
    public final GameFileUtils.UnzipListener listener;

    public ProgressHandler(Looper looper,GameFileUtils.UnzipListener listener) {
        super(looper);
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10000:
                if (listener != null) {
                    listener.onStart();
                }
                break;
            case 10001:
                // getData never returns null, so PERCENT reads 0 when the sender put no value.
                int percent = msg.getData().getInt("PERCENT");
                if (listener != null) {
                    listener.onProgress(percent);
                }
                break;
            case 10003:
                String errorText = "";
                Bundle data = msg.getData();
                if (data != null) {
                    // getString yields null if ERROR is absent, so onError can receive null rather
                    // than the empty default.
                    errorText = data.getString("ERROR");
                }
                if (listener != null) {
                    listener.onError(errorText);
                }
                break;
            case 10002:
                if (listener != null) {
                    listener.onFinish();
                }
                break;
        }
    }
}

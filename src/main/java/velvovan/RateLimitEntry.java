/*
 * Tracks when a keyed action last passed. isRateLimited lets a call through, and records the time,
 * only when more than the given milliseconds have passed, so a new entry starting at 0 passes its
 * first check.
 */
package velvovan;

import java.util.Calendar;

/**
 * 限制执行频率
 */
public class RateLimitEntry {

    public String key;

    public long lastTimeMillis;

    public RateLimitEntry(String key) {
        this.key = key;
        this.lastTimeMillis = 0;
    }

    public String getKey() {
        return key;
    }

    /**
     * 是否限制
     * @param millisecond 毫秒
     * @return 距上次放行未超过指定毫秒数时返回true
     */
    public boolean isRateLimited(int millisecond) {
        long now = Calendar.getInstance().getTimeInMillis(); // 得到系统时间
        if ((now - lastTimeMillis) > millisecond) {
            lastTimeMillis = now;
            return false;
        } else {
            return true;
        }
    }

}

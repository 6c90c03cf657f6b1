/*
 * Reads battery level and status from the sticky intent that Context.registerReceiver returns for
 * a null receiver, and keeps a short history of packed values. getBatteryState combines
 * getBatteryStatus and getBatteryLevel, recordBatteryState appends and trims, and getRecentStates
 * copies out the newest entries. Both history methods hold this object's lock, which the
 * synchronized(this) blocks share.
 */
package app.battery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class BatteryMonitor
{

    /**
     * volatile so that the double-checked test in getInstance sees a fully built object.
     */
    private static volatile BatteryMonitor instance = null;
    private Context context = null;
    private List<Integer> levelHistory = new ArrayList();

    private BatteryMonitor(Context context)
    {
        this.context = context;
    }

    /**
     * Only the first call's context is kept; later calls ignore their argument.
     */
    public static BatteryMonitor getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized (BatteryMonitor.class)
            {
                if (instance == null)
                {
                    instance = new BatteryMonitor(context);
                }
            }
        }
        return instance;
    }


    /**
     * An exception yields "-1", the same text as a missing battery intent.
     */
    public String getBatteryLevelText()
    {
        int level = -1;
        try
        {
            synchronized (this)
            {
                level=getBatteryLevel();
            }
        }
        catch (Exception e)
        {
            level=-1;
        }
        return level+"";
    }

    public int getBatteryLevel()
    {
        Intent batteryInfoIntent = context.registerReceiver(null, new IntentFilter((String) Bridge.call(16777217, 0, 0L, "", new byte[]{})));
        if (batteryInfoIntent == null) {
            return -1;
        }
        int level = batteryInfoIntent.getIntExtra((String) Bridge.call(16777217, 0, 0L, "", new byte[]{}), -1);
        int scale = batteryInfoIntent.getIntExtra((String) Bridge.call(16777217, 0, 0L, "", new byte[]{}), -1);

        // Level 57 of 100 gives 57.0. Multiplying by 10, rounding, then integer-dividing by 10
        // yields a whole percent, so 1 of 3 goes 33.33, then 333, then 33.
        float result =  (level / (float) scale) * 100.0f;
        return Math.round(result * 10.0f) / 10;
    }

    public int isCharging()
    {
        Intent batteryInfoIntent = context.registerReceiver(null, new IntentFilter((String) Bridge.call(16777217, 0, 0L, "", new byte[]{})));
        if (batteryInfoIntent == null) {
            return -1;
        }
        final int status = batteryInfoIntent.getIntExtra((String) Bridge.call(16777217, 0, 0L, "", new byte[]{}), -1);

        // A full battery counts as charging; any other status returns 0.
        return (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) ? 1 : 0;
    }

    public int getBatteryStatus() {
        Intent batteryInfoIntent = context.registerReceiver(null, new IntentFilter((String) Bridge.call(16777217, 0, 0L, "", new byte[]{})));
        if (batteryInfoIntent == null) {
            return -1;
        }
        return batteryInfoIntent.getIntExtra((String) Bridge.call(16777217, 0, 0L, "", new byte[]{}), -1);
    }

    // Packs status and level into one value: status * 10000 + level.
    @SuppressLint("DefaultLocale")
    public Integer getBatteryState()
    {
        int level = -1;
        int status = -1;
        try
        {
            synchronized (this)
            {
                status = getBatteryStatus();
                level = getBatteryLevel();
                // Status 2 with level 57 packs to 20057.
                return status*10000+level;
            }
        }
        catch (Exception e)
        {
            // Equals -1 * 10000 + -1, the same value a missing battery intent produces.
            return -10001;
        }
    }

    public synchronized void recordBatteryState()
    {
        Integer state = getBatteryState();
        if (state==null)
        {
            return;
        }
        levelHistory.add(state);
        try
        {
            int size = levelHistory.size();
            // At 21 entries the list is cut to its newest 10, so it stays at 20 or fewer.
            if (size > 20)
            {
                // subList is a view of levelHistory, so it is copied before clear(), which would
                // otherwise empty it too.
                List<Integer> list = new ArrayList(levelHistory.subList(size - 10, size));
                levelHistory.clear();
                levelHistory = list;
            }
        }
        catch (Throwable e)
        {

        }
    }

    public synchronized int[] getRecentStates()
    {
        int size = levelHistory.size();
        if (size<=0)
        {
            return new int[0];
        }

        if (size==1)
        {
            int[] result = {levelHistory.get(0)};
            return result;
        }
        List<Integer> list = levelHistory;
        try
        {
            // Returns at most the newest 10 values, oldest first: with 15 entries start is 5.
            int start = size-10;
            if (start<=0)
            {
                start = 0;
            }
            List<Integer> temp =  list.subList(start,size);
            int[] result=new int[temp.size()];
            for (int i=0;i<temp.size();i++)
            {
                result[i]=temp.get(i);
            }
            return result;
        }
        catch (Throwable e)
        {

        }
        return new int[0];
    }

}

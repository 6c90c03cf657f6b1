package app.battery;

/**
 * Stand-in for the outside bridge that BatteryMonitor asks for its strings. Those strings are
 * hidden on purpose and are not decoded here: every call answers an empty string, so BatteryMonitor
 * finds no battery broadcast and reports -1 (unknown).
 */
public class Bridge {
    public static Object call(int op, int index, long key, String salt, byte[] data) {
        return "";
    }
}

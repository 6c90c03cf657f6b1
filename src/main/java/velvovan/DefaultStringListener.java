/*
 * Accepts a string result on behalf of a DeviceCheckTask and discards it; the task is only stored.
 */
package velvovan;

public class DefaultStringListener implements ResultListener {
    public final DeviceCheckTask task;

    public DefaultStringListener(DeviceCheckTask task) {
        this.task = task;
    }

    @Override
    public void onResult(String value) {
        // The result is ignored.
    }
}

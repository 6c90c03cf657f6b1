/*
 * Runnable that stops the spinner of the owning game center's refresh layout.
 */
package velvovan;


public class ClassRefreshStopTask implements Runnable {

    public final GameCenterRefreshListener owner;

    public ClassRefreshStopTask(GameCenterRefreshListener owner) {
        this.owner = owner;
    }

    @Override public void run() {
        owner.gameCenter.refreshLayout.setRefreshing(false);
    }
}

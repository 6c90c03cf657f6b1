package velvovan;


public class GameListRefreshTask implements Runnable {

    public final GameCenterRefreshListener owner;

    public GameListRefreshTask(GameCenterRefreshListener owner) {
        this.owner = owner;
    }

    /**
     * Ends the refreshing state of the game center's refresh layout.
     */
    @Override public void run() {
        owner.gameCenter.refreshLayout.setRefreshing(false);
    }
}

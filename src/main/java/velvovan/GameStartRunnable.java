package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class GameStartRunnable implements Runnable {

    public final GameMessageHandler owner;

    public GameStartRunnable(GameMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The flag is set before loadGame runs, so it is already true during that call.
        H5GameActivity.setGameStarted(owner.activity, true);
        owner.activity.loadGame();
    }
}

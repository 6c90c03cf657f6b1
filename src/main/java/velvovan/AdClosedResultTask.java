package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class AdClosedResultTask implements Runnable {

  public final H5GameActivity activity;

  public AdClosedResultTask(H5GameActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Sends 1000 only if the status callback exists when this runs, then clears it.
    if (H5GameActivity.getStatusCallback(activity) != null) {
      H5GameActivity.getStatusCallback(activity).onResult("1000");
      H5GameActivity.setStatusCallback(activity, null);
    }
  }
}

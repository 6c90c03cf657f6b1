package velvovan;

import android.util.Log;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replaces the dialog's ranking list with the items from a successful response.
 */
public class RankingListCallback implements ApiClient.Callback {
    public final RankingDialog dialog;

    public RankingListCallback(RankingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String result) throws Exception {
        // Logs every raw response at error level.
        Log.e(RankingDialog.getLogTag(), "onFinish..: " + result);
        try {
            JSONObject reply = JsonUtils.parseObject(result);
            // A missing status throws and is caught below, so the list stays as it was.
            if ("0".equals(reply.getString("status"))) {
                JSONArray items = JsonUtils.parseArray(reply.getString("items"));
                // The old ranks are cleared only after items parsed. A failure inside the loop
                // leaves a partial list, and that list is not redrawn.
                RankingDialog.getItemsOf(this.dialog).clear();
                for (int i = 0; i < items.length(); i++) {
                    RankingDialog.getItemsOf(this.dialog).add(items.getString(i));
                }
                RankingDialog.getAdapterOf(this.dialog).notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are ignored, so the current list stays on screen.
     */
    @Override
    public void onFailure(okhttp3.Request request, IOException e) {
    }
}

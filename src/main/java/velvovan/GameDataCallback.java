/*
 * Loads saved game data for an H5 game. On a reply with status "0", it finds the item whose KEY is
 * "gamedata", URL-decodes its DATA as JSON and copies every entry into the activity's game data as
 * trimmed strings. A success that gets through parsing and a network failure both then mark the
 * data as loaded and call onGameDataLoaded.
 */
package velvovan;

import android.text.TextUtils;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 游戏数据回调
 */
public class GameDataCallback implements ApiClient.Callback {
    public final H5GameActivity activity;

    public GameDataCallback(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) throws Exception {
        if (!TextUtils.isEmpty(response)) {
            JSONObject json = JsonUtils.parseObject(response);
            if (json != null && "0".equals(json.getString("status"))) {
                JSONArray itemArray = JsonUtils.parseArray(json.getString("items"));
                for (int i = 0; i < itemArray.length(); i++) {
                    JSONObject item = itemArray.getJSONObject(i);
                    // Only the first "gamedata" item is read, and the break after it skips any
                    // later items even when its DATA is empty.
                    if (item.has("KEY") &&
                            "gamedata".equals(item.getString("KEY"))) {
                        String encodedData = item.getString("DATA");
                        if (!TextUtils.isEmpty(encodedData)) {
                            JSONObject dataObject = new JSONObject(URLDecoder.decode(encodedData));
                            Iterator<String> iterator = dataObject.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                Object value = dataObject.get(key);
                                // Values of any JSON type are stored through toString, so a number
                                // 5 becomes "5" and a nested object becomes its JSON text.
                                H5GameActivity.getGameData(activity).put(key, value.toString().trim());
                            }
                        }
                        break;
                    }
                }
            }
        }
        // Also reached for an empty reply or a non-"0" status, so the activity goes on without
        // saved data.
        H5GameActivity.setGameDataLoaded(activity, true);
        activity.onGameDataLoaded();
    }

    @Override
    public void onFailure(okhttp3.Request request, IOException e) {
        H5GameActivity.setGameDataLoaded(activity, true);
        activity.onGameDataLoaded();
    }
}

package velvovan;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The arguments of one bridge call: the JSON array the page sent. Named values are read from an
 * object in its first place.
 */
public class CallParams {

    public final JSONArray args;

    public CallParams(JSONArray args) {
        this.args = args;
    }

    /**
     * The positional argument as a string, or null when there is none.
     */
    public String getArg(int index) {
        return args.optString(index, null);
    }

    /**
     * The named value, or null when the key (or the object) is missing.
     */
    public Object getValue(String key) {
        JSONObject values = args.optJSONObject(0);
        return values == null ? null : values.opt(key);
    }
}

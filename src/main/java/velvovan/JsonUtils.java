/*
 * Static helpers that parse JSON text and read typed values. Each opt helper returns the given
 * default, or null for objects and arrays, when the object is null, the name is empty, the key is
 * missing or the typed read throws.
 */
package velvovan;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtils {

    /**
     * Returns null and prints the stack trace when the text is not a valid array.
     */
    public static JSONArray parseArray(String json) {
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * Syntax errors give null silently, but a top-level value that is not an object makes the cast
     * throw ClassCastException, which this method does not catch.
     */
    public static JSONObject parseObject(String json) {
        JSONTokener jsonTokener = new JSONTokener(json);
        JSONObject result = null;
        try {
            result = (JSONObject) jsonTokener.nextValue();
        } catch (JSONException e) {

        }
        return result;
    }

    /**
     * getInt also accepts numeric strings, so {"n":"12"} gives 12, while {"n":"x"} gives defVal.
     */
    public static int optInt(JSONObject jsonObject, String name, int defVal) {
        int result = defVal;
        if (jsonObject != null && !TextUtils.isEmpty(name) && jsonObject.has(name)) {
            try {
                result = jsonObject.getInt(name);
            } catch (Exception e) { /* do nothing */ }
        }
        return result;
    }

    /**
     * Returns null rather than a default when the value is missing or not an object.
     */
    public static JSONObject optJSONObject(JSONObject jsonObject, String name) {
        JSONObject result = null;
        if (jsonObject != null && !TextUtils.isEmpty(name) && jsonObject.has(name)) {
            try {
                result = jsonObject.getJSONObject(name);
            } catch (Exception e) { /* do nothing */ }
        }
        return result;
    }

    /**
     * getBoolean also accepts the strings "true" and "false"; any other value gives defVal.
     */
    public static boolean optBoolean(JSONObject jsonObject, String name, boolean defVal) {
        boolean result = defVal;
        if (jsonObject != null && !TextUtils.isEmpty(name) && jsonObject.has(name)) {
            try {
                result = jsonObject.getBoolean(name);
            } catch (Exception e) { /* do nothing */ }
        }
        return result;
    }

    /**
     * getString turns non-string values into text, so {"n":5} gives "5".
     */
    public static String optString(JSONObject jsonObject, String name, String defVal) {
        String result = defVal;
        if (jsonObject != null && !TextUtils.isEmpty(name) && jsonObject.has(name)) {
            try {
                result = jsonObject.getString(name);
            } catch (Exception e) { /* do nothing */ }
        }
        return result;
    }

    /**
     * Returns null when the value is missing or not an array.
     */
    public static JSONArray optJSONArray(JSONObject jsonObject, String name) {
        JSONArray result = null;
        if (jsonObject != null && !TextUtils.isEmpty(name) && jsonObject.has(name)) {
            try {
                result = jsonObject.getJSONArray(name);
            } catch (Exception e) { /* do nothing */ }
        }
        return result;
    }
}

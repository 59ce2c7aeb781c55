/*
 * Process-wide holder, created lazily on the first getInstance, for two JSON replies that the
 * getters read; both fields must be set before getId, hasResult or getResultUrl is called, and
 * missing keys make optString return an empty string.
 */
package helper;

import org.json.JSONObject;

/**
 * Holds the effect server's last answers: uploadResponse {"id":N}, resultResponse {"url":..} once
 * the result is ready.
 */
public class ResponseHolder {
    static ResponseHolder instance;
    public JSONObject uploadResponse;
    public JSONObject resultResponse;

    public static ResponseHolder getInstance() {
        if (instance == null) {
            instance = new ResponseHolder();
        }
        return instance;
    }

    public JSONObject parse(byte[] data) {
        try {
            // Malformed JSON yields an empty object instead of an exception, which makes hasResult
            // false and the getters return empty strings.
            return new JSONObject(new String(data, "UTF-8"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public String getId() {
        return uploadResponse.optString("id");
    }

    public boolean hasResult() {
        return resultResponse.has("url");
    }

    public String getResultUrl() {
        return resultResponse.optString("url");
    }
}

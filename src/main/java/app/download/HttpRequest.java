/*
 * Runs a blocking GET on the calling thread, so on Android it must not be called from the main
 * thread.
 */
package app.download;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * GETs a URL, with the params joined by "&" as its query, and gives the body; "" on failure.
 */
public class HttpRequest {

    /**
     * Each element's toString becomes one query part; null or empty means no query.
     */
    List params;

    public void setParams(List params) {
        this.params = params;
    }

    public String fetch(String url) {
        try {
            // For example, ["a=1", "b=2"] gives url?a=1&b=2; elements are joined as they are, with
            // no encoding.
            String query = params == null || params.isEmpty() ? "" : "?" + TextUtils.join("&", params);
            HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
            InputStream input = connection.getInputStream();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] data = new byte[1024];
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
            input.close();
            return output.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including an error status that makes getInputStream throw, gives an
            // empty string.
            return "";
        }
    }
}

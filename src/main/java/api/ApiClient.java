/*
 * Sends effect requests through one shared asynchronous client; responses arrive through the
 * caller's handler.
 */
package api;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;

/**
 * Calls the effect server under path: "upload" takes the picture as a PNG body, the rest as query
 * parameters (null ones are left out), and answers an id; "result?id=" answers the result's URL
 * once it is ready.
 */
public class ApiClient {
    /**
     * One client is shared by every call in the process.
     */
    static AsyncHttpClient client = new AsyncHttpClient();

    public static void upload(Context context, Bitmap image, String path, Uri uri, String style, Long size,
                              String mask, Long effect, RequestParams params, AsyncHttpResponseHandler handler) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 is ignored; the bytes go out as the request body.
        image.compress(Bitmap.CompressFormat.PNG, 100, output);
        params.put("name", uri.getLastPathSegment());
        params.put("style", style);
        // longValue() unboxes, so size and effect must not be null.
        params.put("size", size.longValue());
        params.put("mask", mask);
        params.put("effect", effect.longValue());
        // The caller's params, now holding the added keys as well, become the query string of the
        // upload URL.
        String url = AsyncHttpClient.getUrlWithQueryString(true, path + "upload", params);
        client.post(context, url, new ByteArrayEntity(output.toByteArray()), "image/png", handler);
    }

    public static void fetchResult(String path, Long id, AsyncHttpResponseHandler handler) {
        client.get(path + "result?id=" + id, handler);
    }
}

package app.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads a single image from the URL passed to the constructor and ignores execute's arguments.
 * The callback hears onLoadFailed when the request fails or the data cannot be decoded.
 */
public class BitmapLoader extends AsyncTask {

    String url;
    BitmapCallback callback;

    public BitmapLoader(String url, BitmapCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return download((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        deliver((Bitmap) o);
    }

    protected Bitmap download(String... args) {
        Bitmap bitmap = null;
        try {
            URL aURL = new URL(url);
            // decodeStream returns null rather than throwing for data that is not an image.
            try (InputStream input = (InputStream) aURL.getContent()) {
                bitmap = BitmapFactory.decodeStream(input);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    protected void deliver(Bitmap result) {
        super.onPostExecute(result);
        if (result == null) callback.onLoadFailed();
        else callback.onBitmapLoaded(result);
    }

    public interface BitmapCallback {
        public void onBitmapLoaded(Bitmap bitmap);
        public void onLoadFailed();
    }

}

/*
 * Background task that fetches one pair of images, numbered from the index given at construction,
 * into the app-private "emoji" directory and then tells a callback. downloadAll fetches the "m"
 * file and then the "b" file. downloadFile prints and swallows each failure, so the callback fires
 * when the task ends whether or not either file arrived.
 */
package app.download;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import app.config.AppConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class EmojiDownloader extends AsyncTask {

    AppConfig config = AppConfig.getInstance();
    DownloadCallback callback;
    Context context;
    /**
     * Zero-based; file names use index + 1, so index 0 gives "m1.png" and "b1.png".
     */
    int index;

    @Override
    protected Object doInBackground(Object[] objects) {
        return downloadAll((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        onDownloaded((Bitmap) o);
    }

    public EmojiDownloader(Context context, int index, DownloadCallback callback) {
        this.context = context;
        this.index = index;
        this.callback = callback;
    }

    protected Bitmap downloadAll(String... args) {

        try {
            // downloadFile catches its own exceptions, so a failed "m" download does not stop the
            // "b" one.
            downloadFile("m");
            downloadFile("b");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Overwrites any file already at the destination path.
     */
    private void downloadFile(String prefix) {
        try {
            ContextWrapper cw = new ContextWrapper(context);
            File directory = cw.getDir("emoji", Context.MODE_PRIVATE);
            if (!directory.exists()) directory.mkdirs();

            // For prefix "b" and index 4 this gives "b5.png", which names both the remote file and
            // the local copy.
            String fileName = prefix + (index + 1) + ".png";
            String dstPath = directory.getPath() + File.separator + fileName;
            String srcUrl = config.resolveThumbPath(fileName);
            URL url = new URL(srcUrl);
            URLConnection connection = url.openConnection();
            connection.connect();

            try (InputStream input = new BufferedInputStream(url.openStream());
                 OutputStream output = new FileOutputStream(new File(dstPath))) {
                byte[] data = new byte[1024];
                int count;
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }
                output.flush();
            } catch (Exception e) {
                // A file cut short would be taken as downloaded next time.
                new File(dstPath).delete();
                // Rethrown to the outer catch, which prints it.
                throw e;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread through onPostExecute and gives the callback no sign of success or
     * failure.
     */
    protected void onDownloaded(Bitmap result) {
        super.onPostExecute(result);
        callback.onAllDownloaded();

    }

    public interface DownloadCallback {
        public void onAllDownloaded();
    }


}

/*
 * Background task that makes sure two zipped asset sets are present in the app-private "emoji"
 * directory. checkAndDownload looks for one marker file per set, and when a marker is absent the
 * matching download method runs. That method fetches the archive into the same directory, unpacks
 * it there through ZipExtractor and then deletes the archive. A failed extraction removes the
 * marker, so that set is fetched again on a later run. The task always ends with a null result,
 * which onResult hands to the base AsyncTask.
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

/**
 * Runs with String arguments, which checkAndDownload receives but does not read.
 */
public class AssetDownloader extends AsyncTask {

    /**
     * Supplies resolveThumbPath and resolveIconPath, which turn archive names into download URLs.
     */
    AppConfig config = AppConfig.getInstance();
    Context context;
    String fileName;

    @Override
    protected Object doInBackground(Object[] objects) {
        return checkAndDownload((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        onResult((Bitmap) o);
    }

    public AssetDownloader(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    /**
     * Both checks run in sequence on the background thread, and a missing marker triggers only its
     * own set's download. For example, when "m21.png" exists but "emoji (43).png" does not, only
     * downloadStickers runs.
     */
    protected Bitmap checkAndDownload(String... args) {
        // Only the presence of "m21.png" is tested; its contents are never read.
        File marker = getEmojiFile("m21.png");
        if (!marker.exists()) {
            downloadMulti();
        }
        // Its presence stands for an extracted sticker set, and downloadStickers deletes it when
        // extraction fails.
        File sticker = getEmojiFile("emoji (43).png");
        if(!sticker.exists()){
            downloadStickers();
        }


        // Returns null whatever happened, so onPostExecute always passes null to onResult.
        return null;
    }


    /**
     * Any exception is printed and swallowed, so checkAndDownload cannot tell a failed download
     * from a successful one.
     */
    void downloadMulti() {
        try {
            URL url = new URL(config.resolveThumbPath("multi.zip"));
            URLConnection connection = url.openConnection();
            connection.connect();
            // The archive is saved inside the same private directory it is later unpacked into.
            String path = getEmojiFile("multi.zip").getPath();
            File file = new File(path);

            // Copies the response in 1024-byte chunks until read returns -1. Try-with-resources
            // closes both streams even when the copy throws, and the throw then jumps to the outer
            // catch and skips extraction.
            try (InputStream input = new BufferedInputStream(url.openStream());
                 OutputStream output = new FileOutputStream(file)) {
                byte[] data = new byte[1024];
                int count;
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }
                output.flush();
            }

            // getDir creates the directory when it is missing, so extraction always has a real
            // destination.
            File dir = new ContextWrapper(context).getDir("emoji", Context.MODE_PRIVATE);
            path = dir.getPath();

            // Extraction keeps files that already exist, so a repeat download only fills in
            // missing entries. After a failed one the marker goes, so the next run downloads again.
            if (!ZipExtractor.extract(context, file.getPath(), path)) {
                getEmojiFile("m21.png").delete();
            }

            // The archive is removed whether or not extraction succeeded.
            try {
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same steps as downloadMulti for the sticker archive, except that the URL comes
     * from resolveIconPath and the marker deleted on failure is "emoji (43).png".
     */
    void downloadStickers() {
        try {
            URL url = new URL(config.resolveIconPath("Stickers.zip"));
            URLConnection connection = url.openConnection();
            connection.connect();
            String path = getEmojiFile("Stickers.zip").getPath();
            File file = new File(path);

            try (InputStream input = new BufferedInputStream(url.openStream());
                 OutputStream output = new FileOutputStream(file)) {
                byte[] data = new byte[1024];
                int count;
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }
                output.flush();
            }

            File dir = new ContextWrapper(context).getDir("emoji", Context.MODE_PRIVATE);
            path = dir.getPath();

            if (!ZipExtractor.extract(context, file.getPath(), path)) {
                getEmojiFile("emoji (43).png").delete();
            }

            try {
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only hands the result to AsyncTask's default onPostExecute; no listener is told.
     */
    protected void onResult(Bitmap result) {
        super.onPostExecute(result);
    }

    /**
     * Builds a path in the private "emoji" directory, which getDir creates if it is missing; the
     * returned file itself may not exist.
     */
    private File getEmojiFile(String filename) {
        File dir = new ContextWrapper(context).getDir("emoji", Context.MODE_PRIVATE);
        return new File(dir, filename);
    }

}

/*
 * Renders a view to a bitmap on the UI thread in the constructor, then writes it to shared storage
 * in the background and reports the path on the UI thread. The listener always gets a path, which
 * is built before the write is tried.
 */
package app.download;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import app.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the view as it looks now as a JPEG in Pictures/"Photo Multi Effect", has it scanned and
 * hands its path to the listener.
 */
public class ProcessTask extends AsyncTask {

    AppConfig config = AppConfig.getInstance();
    Activity activity;
    Bitmap bitmap;
    SaveListener listener;

    /**
     * Must run on the UI thread with the view already laid out, since its width and height size
     * the bitmap; a zero size makes createBitmap throw.
     */
    public ProcessTask(Activity activity, View view, SaveListener listener) {
        this.activity = activity;
        this.listener = listener;
        // Views draw only on the UI thread, so the frame is rendered here, before the task runs.
        // Clear parts show the window's light background, as on screen (JPEG would make them black).
        bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        activity.getWindow().getDecorView().getBackground().draw(canvas);
        view.draw(canvas);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The cast needs execute to be given a String array; save does not read the strings.
        return save((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        onResult((String) o);
    }

    protected String save(String... args) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), config.appName);
        dir.mkdirs();
        // The millisecond time in the name keeps two saves from sharing a file unless they land in
        // the same millisecond.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            // A write error is only logged; the path is still scanned and returned.
            e.printStackTrace();
        }
        // The scan broadcast makes the new file visible to gallery apps.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }

    protected void onResult(String path) {
        super.onPostExecute(path);
        listener.onSaved(path);
    }

    public interface SaveListener {
        void onSaved(String path);
    }
}

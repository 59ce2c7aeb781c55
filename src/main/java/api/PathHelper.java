/*
 * Builds the server address once from the loaded paths and reports readiness through a callback.
 */
package api;

import android.content.Context;

import app.config.AppConfig;

/**
 * Gives the effect server's address, made from the loaded paths: the server plus the API folder.
 */
public class PathHelper {
    String path;

    public PathHelper(Context context) {
        AppConfig config = AppConfig.getInstance();
        path = config.paths[6] + config.paths[15];
    }

    public void setListener(PathListener listener) {
        // Calls back at once, always with true, on the caller's thread.
        listener.onComplete(true);
    }

    public String getPath() {
        return path;
    }

    public interface PathListener {
        void onComplete(boolean success);
    }
}

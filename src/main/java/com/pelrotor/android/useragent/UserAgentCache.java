/*
 * Caches the WebView's default user-agent string in a static field, computing it on first use.
 * fetchUserAgent returns the cached value when one is set; otherwise it posts work to the main
 * looper that builds a WebView and offers its user-agent string to a blocking queue, while the
 * calling thread waits on that queue and stores what arrives. Because the posted work needs the
 * main looper, an uncached fetch must run off the main thread, or take would wait on work that
 * cannot start. setCachedUserAgent lets other code replace or clear the cached value.
 */
package com.pelrotor.android.useragent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.concurrent.LinkedBlockingQueue;

import org.jetbrains.annotations.NotNull;

public final class UserAgentCache {
    /**
     * The single shared helper instance; its byte constructor only delegates to the private one.
     */
    public static final UserAgentHelper Companion = new UserAgentHelper((byte) 0);
    private static final String TAG;
    private static String cachedUserAgent;

    public static final class UserAgentHelper {
        private UserAgentHelper() {
        }

        public UserAgentHelper(byte marker) {
            this();
        }

        @NotNull
        public static String fetchUserAgent(@NotNull final Context context) {
            // Null means nothing has been fetched yet, and a value stored through
            // setCachedUserAgent is returned as is.
            if (UserAgentCache.cachedUserAgent != null) {
                return UserAgentCache.cachedUserAgent;
            }
            // The WebView has to be created on the main thread; the caller waits for the result,
            // which the queue holds if it comes before the caller takes it.
            final LinkedBlockingQueue queue = new LinkedBlockingQueue();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        WebSettings settings = new WebView(context).getSettings();
                        queue.offer(settings.getUserAgentString());
                    } catch (Exception e) {
                        Log.e(UserAgentCache.getTag(), e.getMessage());
                        // Offering a fallback on failure keeps take below from waiting forever
                        // when the WebView cannot be built.
                        queue.offer("undefined");
                    }
                }
            });
            try {
                UserAgentCache.cachedUserAgent = (String) queue.take();
            } catch (InterruptedException e) {
                // An interrupt while waiting is rethrown as the original InterruptedException, and
                // the cache stays unset.
                throw sneakyThrow(e);
            }
            return UserAgentCache.cachedUserAgent;
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    static {
        // Companion's class is UserAgentHelper, so log entries are tagged "UserAgentHelper".
        TAG = Companion.getClass().getSimpleName();
    }

    public static final String getCachedUserAgent() {
        return cachedUserAgent;
    }

    public static final void setCachedUserAgent(String userAgent) {
        cachedUserAgent = userAgent;
    }

    public static final String getTag() {
        return TAG;
    }
}

/*
 * Helpers the tests share for loading AppConfig and for waiting on the main looper. loadConfig
 * starts ContentServer, clears AppConfig.config and runs FilterLoader, whose callback sets a flag
 * that idleUntil polls. idleUntil advances the looper clock and sleeps briefly each round, so
 * posted work and background threads both progress, and fails after 20 s of wall-clock time.
 */
package testutil;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.config.AppConfig;
import app.download.FilterLoader;
import server.ContentServer;

/** Shared steps of the tests: the app's config loaded from the stand-in server, and waiting. */
public class TestSupport {

    /** A fresh AppConfig filled by FilterLoader from the running stand-in server, as the start does. */
    public static void loadConfig(Context context) {
        ContentServer.start();
        AppConfig.config = null;
        runFilterLoader(context);
    }

    /** Runs FilterLoader on the AppConfig as it is and waits until its listener hears. */
    public static void runFilterLoader(Context context) {
        // An array because the lambda may only capture effectively final locals but must still set
        // the flag.
        final boolean[] done = {false};
        new FilterLoader(context, () -> done[0] = true).execute(new String[0]);
        idleUntil(() -> done[0]);
    }

    /**
     * Runs the main looper, its clock moving 100 ms a round (for delayed posts), until cond holds;
     * background work (AsyncTask, HTTP) goes on meanwhile.
     */
    public static void idleUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}

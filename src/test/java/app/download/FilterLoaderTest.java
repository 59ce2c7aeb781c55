/*
 * Robolectric tests of FilterLoader filling the shared AppConfig from the test content server
 * through TestSupport helpers. Each test starts from a cleared config and checks the sizes of the
 * resulting lists and sample entries in them.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.AppConfig;
import server.ContentServer;
import testutil.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class FilterLoaderTest {
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshConfig() {
        // Clears the static config so that lists loaded by one test do not carry into the next.
        AppConfig.config = null;
    }

    @Test
    public void fillsConfigFromServer() {
        TestSupport.loadConfig(context);
        AppConfig c = AppConfig.getInstance();
        assertEquals(6, c.categories.size());
        assertEquals("glow", c.categories.get(1).getName());
        assertEquals("http://127.0.0.1:8765/overlay/glow1.png", c.titles.get(1));
        assertEquals(46, c.effects.size());
        assertEquals("http://127.0.0.1:8765/effect/b2.png", c.effects.get(1).getFirst());
        assertEquals("http://127.0.0.1:8765/filter/f1.png", c.filters.get(1).a);
        assertNotNull(c.filters.get(1).c);
        assertEquals(31, c.ids.size());
        assertEquals("1", c.pathLabels[4]);
        assertEquals("http://127.0.0.1:8765/asset/frames/r3.png", c.featured.get(3).getSecond());
        assertNotNull(c.typefaces[49]);
    }

    @Test
    public void secondStartKeepsOneCopyOfEffectsAndFilters() {
        // Loading and then running the loader again must not duplicate entries: effects stay at 46
        // and filters at 5, and every filter from index 1 keeps its c value.
        TestSupport.loadConfig(context);
        TestSupport.runFilterLoader(context);
        AppConfig c = AppConfig.getInstance();
        assertEquals(46, c.effects.size());
        assertEquals(5, c.filters.size());
        for (int i = 1; i < 5; i++) assertNotNull(c.filters.get(i).c);
    }

    @Test
    public void serverDownStillReportsWhatItGot() {
        // Starts and stops the server, so it is not running when the loader runs.
        ContentServer.start();
        ContentServer.stop();
        TestSupport.runFilterLoader(context);
        AppConfig c = AppConfig.getInstance();
        // The test expects categories to stay empty without the server, while the 46 effects and
        // 37 featured entries are still filled.
        assertTrue(c.categories.isEmpty());
        assertEquals(46, c.effects.size());
        assertEquals(37, c.featured.size());
    }
}

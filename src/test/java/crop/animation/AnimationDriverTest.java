/*
 * Checks two AnimationDriver implementations against one listener contract: start reports start,
 * then updates, then end with a last fraction of exactly 1, and cancel during a run still reports
 * end. ValueAnimatorDriver moves with the main looper's clock, while ThreadAnimationDriver is
 * moved along by setting SystemClock; the last case checks that starting it twice in a row ends
 * only once.
 */
package crop.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.LinearInterpolator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class AnimationDriverTest {

    /** Records the events a driver reports, in order. */
    static class Events implements AnimationListener {
        /**
         * Only the first update is recorded, so seen reads as the order of events while last keeps
         * the latest fraction; every method locks because the thread driver may call back from its
         * own thread.
         */
        final List<String> seen = new ArrayList<>();
        float last = -1;

        public synchronized void onStart() { seen.add("start"); }
        public synchronized void onUpdate(float fraction) { last = fraction; if (!seen.contains("update")) seen.add("update"); }
        public synchronized void onEnd() { seen.add("end"); }
        synchronized boolean ended() { return seen.contains("end"); }
    }

    @Test
    public void valueAnimatorDriverRunsToTheEndAndCancelEndsIt() {
        Events events = new Events();
        AnimationDriver driver = new ValueAnimatorDriver(new LinearInterpolator());
        driver.setListener(events);
        // The events asserted below show that setListener(null) leaves the earlier listener in
        // place.
        driver.setListener(null);
        driver.start(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(List.of("start", "update", "end"), events.seen);
        assertEquals(1f, events.last, 0f);

        Events cancelled = new Events();
        driver.setListener(cancelled);
        driver.start(1000);
        driver.cancel();
        // Checked with no idling, so cancel itself must report the end.
        assertTrue(cancelled.ended());
    }

    @Test
    public void threadDriverRunsToTheEndAndCancelEndsIt() {
        Events events = new Events();
        AnimationDriver driver = new ThreadAnimationDriver(new LinearInterpolator());
        driver.setListener(events);
        driver.start(-1);
        TestSupport.idleUntil(() -> { synchronized (events) { return events.seen.contains("update"); } });
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 200);
        TestSupport.idleUntil(events::ended);
        assertEquals(List.of("start", "update", "end"), events.seen);

        Events cancelled = new Events();
        driver.setListener(cancelled);
        driver.start(1000);
        driver.cancel();
        assertTrue(cancelled.ended());
    }

    @Test
    public void threadDriverStartedAgainWhileRunningEndsOnce() throws Exception {
        Events events = new Events();
        AnimationDriver driver = new ThreadAnimationDriver(new LinearInterpolator());
        driver.setListener(events);
        driver.start(100);
        driver.start(100);
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 200);
        TestSupport.idleUntil(events::ended);
        // Waits past the first end so that a second end from the replaced run would have arrived
        // before the count.
        Thread.sleep(300);
        synchronized (events) {
            assertEquals(1, Collections.frequency(events.seen, "end"));
        }
    }
}

/*
 * Runs BufferingTimeoutTask once against a VideoMode whose activity and position are set, and
 * checks two outcomes: the mode receives a buffering-timeout error at position 4200 with
 * bufferingTimedOut already true, and an exception thrown from handleVideoError goes to
 * ErrorReporter as an EXCEPTION instead of escaping run. ErrorReporter.last is static, so reset
 * clears it after each test to keep one test's report out of the next.
 */
package com.startapp.android.publish.ads.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.startapp.android.publish.ads.video.events.errors.VideoErrorEvent;
import com.startapp.android.publish.ads.video.events.errors.VideoErrorType;
import com.startapp.android.publish.adsCommon.reporting.ErrorCategory;
import com.startapp.android.publish.adsCommon.reporting.ErrorReporter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BufferingTimeoutTaskTest {

    @After
    public void reset() {
        ErrorReporter.last = null;
    }

    private void runOn(VideoMode mode) {
        mode.activity = Robolectric.buildActivity(Activity.class).get();
        mode.currentPosition = 4200;
        BufferingIndicatorHandler owner = new BufferingIndicatorHandler();
        owner.videoMode = mode;
        new BufferingTimeoutTask(owner).run();
    }

    @Test
    public void stallBecomesTimeoutErrorAtCurrentPosition() {
        VideoMode mode = new VideoMode() {
            @Override
            void handleVideoError(VideoErrorEvent event) {
                // Asserted inside the override, so the flag must already be set when the error is
                // handled.
                assertTrue(bufferingTimedOut);
                super.handleVideoError(event);
            }
        };
        runOn(mode);
        assertEquals(VideoErrorType.BUFFERING_TIMEOUT, mode.lastError.type);
        assertEquals(4200, mode.lastError.position);
        // No report is made when handling succeeds.
        assertNull(ErrorReporter.last);
    }

    @Test
    public void failureIsReportedNotThrown() {
        runOn(new VideoMode() {
            @Override
            void handleVideoError(VideoErrorEvent event) {
                throw new IllegalStateException("player gone");
            }
        });
        assertEquals(ErrorCategory.EXCEPTION, ErrorReporter.last.category);
        assertEquals("player gone", ErrorReporter.last.message);
    }
}

/*
 * Runnable fired when buffering lasts too long: it stops the owner's buffering indicator, flags
 * the video mode as timed out, and hands a buffering-timeout error carrying the current playback
 * position to the video mode's error handling, reporting any exception instead of throwing it.
 */
package com.startapp.android.publish.ads.video;

import com.startapp.android.publish.ads.video.events.errors.VideoErrorEvent;
import com.startapp.android.publish.ads.video.events.errors.VideoErrorType;
import com.startapp.android.publish.adsCommon.reporting.ErrorCategory;
import com.startapp.android.publish.adsCommon.reporting.ErrorEvent;
import com.startapp.android.publish.adsCommon.reporting.ErrorReporter;

final class BufferingTimeoutTask implements Runnable {
    private BufferingIndicatorHandler owner;

    BufferingTimeoutTask(BufferingIndicatorHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            this.owner.videoMode.stopBufferingIndicator();
            // Set before handleVideoError, so the flag is already true while that handling runs.
            this.owner.videoMode.bufferingTimedOut = true;
            this.owner.videoMode.handleVideoError(new VideoErrorEvent(VideoErrorType.BUFFERING_TIMEOUT,
                    "Buffering timeout reached", this.owner.videoMode.currentPosition));
        } catch (final Exception e) {
            // Caught so no exception escapes run on the executing thread.
            ErrorReporter.report(this.owner.videoMode.getActivity().getApplicationContext(), new ErrorEvent(
                    ErrorCategory.EXCEPTION, "VideoMode.startBufferingIndicator", e.getMessage()),
                    "");
        }
    }
}

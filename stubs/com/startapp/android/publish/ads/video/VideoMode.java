// Stand-in for the StartApp SDK: video ad mode, only what BufferingTimeoutTask uses; it records the last error.
package com.startapp.android.publish.ads.video;

import android.app.Activity;

import com.startapp.android.publish.ads.video.events.errors.VideoErrorEvent;

class VideoMode {
    Activity activity;
    boolean bufferingTimedOut;
    int currentPosition;
    VideoErrorEvent lastError;

    void stopBufferingIndicator() {
    }

    void handleVideoError(VideoErrorEvent event) {
        lastError = event;
    }

    Activity getActivity() {
        return activity;
    }
}

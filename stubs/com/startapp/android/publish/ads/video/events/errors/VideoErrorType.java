// Stand-in for the StartApp SDK: video error types.
package com.startapp.android.publish.ads.video.events.errors;

public enum VideoErrorType {
    BUFFERING_TIMEOUT
}

// Stand-in for the StartApp SDK: a video error at a playback position.
package com.startapp.android.publish.ads.video.events.errors;

public class VideoErrorEvent {
    public final VideoErrorType type;
    public final String message;
    public final int position;

    public VideoErrorEvent(VideoErrorType type, String message, int position) {
        this.type = type;
        this.message = message;
        this.position = position;
    }
}

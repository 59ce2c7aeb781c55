// Stand-in for the StartApp SDK: holder of the video mode that BufferingTimeoutTask acts on.
package com.startapp.android.publish.ads.video;

class BufferingIndicatorHandler {
    VideoMode videoMode;
}

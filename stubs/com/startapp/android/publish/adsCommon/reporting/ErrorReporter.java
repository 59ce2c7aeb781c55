// Stand-in for the StartApp SDK: error reporter; it sends nothing, it keeps the last report.
package com.startapp.android.publish.adsCommon.reporting;

import android.content.Context;

public class ErrorReporter {
    public static ErrorEvent last;

    public static void report(Context context, ErrorEvent event, String extra) {
        last = event;
    }
}

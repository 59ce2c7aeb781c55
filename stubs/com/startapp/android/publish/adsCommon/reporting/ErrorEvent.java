// Stand-in for the StartApp SDK: an error report.
package com.startapp.android.publish.adsCommon.reporting;

public class ErrorEvent {
    public final ErrorCategory category;
    public final String where;
    public final String message;

    public ErrorEvent(ErrorCategory category, String where, String message) {
        this.category = category;
        this.where = where;
        this.message = message;
    }
}

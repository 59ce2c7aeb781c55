// Stand-in for the StartApp SDK: error report categories.
package com.startapp.android.publish.adsCommon.reporting;

public enum ErrorCategory {
    EXCEPTION
}

/*
 * Builds request parameters from the given context.
 */
package api;

import android.content.Context;

import com.loopj.android.http.RequestParams;

/**
 * The extra parameters sent with each effect request: the app's package name.
 */
public class RequestHelper {
    Context context;

    public RequestHelper(Context context) {
        this.context = context;
    }

    public RequestParams getParams() {
        // A new object each call, so callers can add keys without touching another request.
        return new RequestParams("app", context.getPackageName());
    }
}

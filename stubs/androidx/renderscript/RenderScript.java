// Stand-in for RenderScript support's RenderScript context (androidx.renderscript).
package androidx.renderscript;

import android.content.Context;

public class RenderScript {
    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    /** No native context here: nothing to release. */
    public void destroy() {
    }
}

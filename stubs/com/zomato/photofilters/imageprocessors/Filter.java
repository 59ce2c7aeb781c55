// Stand-in for the photo filters library's Filter (com.zomato.photofilters.imageprocessors):
// a per-pixel colour matrix, three rows of (r, g, b, offset).
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public class Filter {
    private final float[] m;

    /**
     * Takes a 3x4 colour matrix here, where the library's Filter is built up from added
     * sub-filters.
     */
    public Filter(float... m) {
        this.m = m;
    }

    public Bitmap processFilter(Bitmap bitmap) {
        Bitmap out = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = out.getWidth(), h = out.getHeight();
        int[] px = new int[w * h];
        out.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            int p = px[i], q = p & 0xff000000;
            for (int c = 0; c < 3; c++) {
                float v = m[c * 4] * (p >> 16 & 255) + m[c * 4 + 1] * (p >> 8 & 255) + m[c * 4 + 2] * (p & 255) + m[c * 4 + 3];
                q |= Math.max(0, Math.min(255, (int) v)) << (16 - 8 * c);
            }
            px[i] = q;
        }
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }
}

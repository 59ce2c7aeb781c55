// Stand-in for RenderScript support's ScriptIntrinsicBlur (androidx.renderscript): a box blur.
package androidx.renderscript;

public class ScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        // Values above 25 are clamped and zero or below accepted here; the library throws for
        // radii outside 0 to 25.
        this.radius = Math.min(radius, 25f);
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    /** No native script here: nothing to release. */
    public void destroy() {
    }

    public void forEach(Allocation out) {
        int w = input.width, h = input.height, r = (int) radius;
        int[] tmp = new int[w * h];
        blur(input.pixels, tmp, w, h, 1, r);
        blur(tmp, out.pixels, h, w, w, r);
    }

    // Averages each pixel with up to r neighbours on each side along lines of n pixels spaced by step.
    private static void blur(int[] src, int[] dst, int n, int lines, int step, int r) {
        int lineStep = step == 1 ? n : 1;
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < n; i++) {
                int a = 0, red = 0, g = 0, b = 0, c = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(n - 1, i + r); k++, c++) {
                    int p = src[base + k * step];
                    a += p >>> 24;
                    red += p >> 16 & 255;
                    g += p >> 8 & 255;
                    b += p & 255;
                }
                dst[base + i * step] = a / c << 24 | red / c << 16 | g / c << 8 | b / c;
            }
        }
    }
}

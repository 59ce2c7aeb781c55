// Stand-in for RenderScript support's Element (androidx.renderscript): only the RGBA 8888 kind.
package androidx.renderscript;

public class Element {
    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}

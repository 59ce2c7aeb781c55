/*
 * Overrides both drawing and measuring, so text is laid out and painted with the same typeface;
 * neither method uses the family name given to the super constructor.
 */
package helper;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Span that draws and measures its text in the given typeface.
 */
public class TypefaceHelper extends TypefaceSpan {

    Typeface typeface;

    public TypefaceHelper(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}

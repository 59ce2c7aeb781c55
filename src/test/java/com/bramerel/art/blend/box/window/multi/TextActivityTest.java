/*
 * Drives TextActivity through its binding: saving returns the trimmed text as the PATH extra with
 * RESULT_OK, blank text keeps the activity open with a toast, and a colour and font picked in its
 * dialogs change the preview and carry over to an activity started afresh. A last case checks that
 * a ColorWheelView laid out twice draws like one laid out once at the final size. start gives each
 * test an idled activity, and find gives a view of a given type inside a dialog's tree.
 */
package com.bramerel.art.blend.box.window.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.config.AppConfig;
import view.ColorWheelView;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

    private TextActivity start() {
        TextActivity a = Robolectric.buildActivity(TextActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Depth first, the view itself before its children in order; null if nothing in the tree is of
     * that type.
     */
    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void saveReturnsTheTypedText() {
        TextActivity a = start();
        // The padding shows that save trims: '  Hello  ' must come back as 'Hello'.
        a.binding.editText.setText("  Hello  ");
        a.binding.saveBtn.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("Hello", shadowOf(a).getResultIntent().getStringExtra("PATH"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void blankTextStaysWithToast() {
        TextActivity a = start();
        a.binding.editText.setText("   ");
        a.binding.saveBtn.performClick();
        assertEquals("Please insert text!", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void colourAndFontPicksChangePreviewAndAreKept() {
        // Set before the activity starts so that picking font row 3 can be checked by identity
        // against MONOSPACE.
        AppConfig.getInstance().typefaces[3] = Typeface.MONOSPACE;
        TextActivity a = start();
        a.binding.changeColor.performClick();
        AlertDialog colour = (AlertDialog) ShadowDialog.getLatestDialog();
        find(colour.getWindow().getDecorView(), ColorWheelView.class).setColor(Color.RED);
        colour.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, a.binding.editText.getCurrentTextColor());

        a.binding.changeFont.performClick();
        ListView fonts = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // The adapter builds row 3 outside the list and the row itself is clicked, so only a click
        // listener on the row view can pick the font; the ListView's item click is not involved.
        fonts.getAdapter().getView(3, null, fonts).performClick();
        assertSame(Typeface.MONOSPACE, a.binding.editText.getTypeface());

        TextActivity next = start();
        assertEquals(Color.RED, next.binding.editText.getCurrentTextColor());
        assertSame(Typeface.MONOSPACE, next.binding.editText.getTypeface());
    }

    private static Bitmap drawn(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    @Test
    public void colourWheelLaidOutAgainDrawsOnlyAtItsNewSize() {
        ColorWheelView resized = new ColorWheelView(RuntimeEnvironment.getApplication());
        ColorWheelView fresh = new ColorWheelView(RuntimeEnvironment.getApplication());
        // Laid out at 500 and then at 300; sameAs compares size, config and every pixel, so
        // nothing kept from the 500 px layout may show.
        resized.layout(0, 0, 500, 500);
        resized.layout(0, 0, 300, 300);
        fresh.layout(0, 0, 300, 300);
        assertTrue(drawn(fresh).sameAs(drawn(resized)));
    }
}

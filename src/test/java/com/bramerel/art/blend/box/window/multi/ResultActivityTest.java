/*
 * Starts ResultActivity with a PATH extra before each test and clicks its three menu items through
 * the shadow. menu_1 must start a chooser that wraps an ACTION_SEND whose stream is the file URI
 * of PATH. menu_2 must toast and start nothing when WhatsApp is not installed. menu_3 must open
 * the market details link for the app's own package.
 */
package com.bramerel.art.blend.box.window.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    static final String PATH = "/sdcard/Pictures/Photo Multi Effect/IMG_1.jpg";
    ResultActivity a;

    @Before
    public void start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class).putExtra("PATH", PATH);
        a = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    @Test
    public void shareSendsTheImageThroughAChooser() {
        shadowOf(a).clickMenuItem(R.id.menu_1);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream extra is compared as a parsed Uri, so the activity must build it from the
        // same concatenation.
        assertEquals(Uri.parse("file:///" + PATH), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void whatsAppMissingSaysSo() {
        shadowOf(a).clickMenuItem(R.id.menu_2);
        assertEquals("Whatsapp is not installed", ShadowToast.getTextOfLatestToast());
        // Robolectric's package manager starts with no WhatsApp installed, so the toast branch
        // runs and no intent is started.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void rateOpensTheStoreLink() {
        shadowOf(a).clickMenuItem(R.id.menu_3);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The market link is built from the runtime package name, so the assertion holds whatever
        // the application id is.
        assertEquals(Uri.parse("market://details?id=" + a.getPackageName()), view.getData());
    }
}

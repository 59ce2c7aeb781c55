/*
 * Tests ProActivity's buy and video buttons. An unpaid buy leaves ad-free off, keeps the activity
 * open and leaves the result cancelled. Setting d_2.testPurchasedSku to "sku_pro" before the click
 * makes the buy turn on ad-free and finish with result code 1, after which AdManager shows no
 * banner. Clicking video with no ad toasts only after ten seconds of looper time. The purchase and
 * pro flags are statics, so they are reset after every test.
 */
package com.bramerel.art.blend.box.window.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.billingclient.api.d_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.config.AdManager;
import helper.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class ProActivityTest {

    @After
    public void reset() {
        // Both flags are static and outlive a test, so without this reset a paid test would leave
        // later tests ad-free.
        d_2.testPurchasedSku = null;
        AppHelper.setProUnlocked(false);
    }

    private ProActivity start() {
        ProActivity a = Robolectric.buildActivity(ProActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void showsPriceAndUnpaidBuyUnlocksNothing() {
        ProActivity a = start();
        TextView buy = a.findViewById(R.id.pro2);
        assertEquals("Just in $1.99", buy.getText().toString());

        buy.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppHelper.isAdFree());
        assertFalse(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test
    public void paidBuyStoresProFinishesAndDropsAds() {
        ProActivity a = start();
        // This is set after the activity is built and before the click, so only the click can
        // observe the purchase.
        d_2.testPurchasedSku = "sku_pro";
        a.findViewById(R.id.pro2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppHelper.isAdFree());
        assertTrue(a.isFinishing());
        // 1 is Activity.RESULT_FIRST_USER, not RESULT_OK, which is -1.
        assertEquals(1, shadowOf(a).getResultCode());

        FrameLayout container = new FrameLayout(a);
        AdManager.getInstance().showBanner(a, container);
        // Zero children means showBanner added no view once ad-free is on.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void videoWithoutAdSaysSorryAfterRetries() {
        ProActivity a = start();
        a.findViewById(R.id.video2).performClick();
        // No toast is shown after five seconds, and the sorry message appears only after ten, so
        // the activity keeps waiting for an ad before giving up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("Sorry! No video available. Please try again!", ShadowToast.getTextOfLatestToast());
    }
}

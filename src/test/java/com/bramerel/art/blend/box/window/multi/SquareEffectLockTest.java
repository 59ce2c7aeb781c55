/*
 * Checks on a SquareActivity built after TestSupport has loaded the config that effect 4 starts
 * locked, that tapping it opens ProActivity for result with request code 700, and that an OK
 * result from ProActivity unlocks the tile by hiding its border.
 */
package com.bramerel.art.blend.box.window.multi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import app.config.AppConfig;
import testutil.TestSupport;

/**
 * The fixed 360x640 dp screen decides which tiles are laid out, and the lookups by position need
 * tiles 1 and 4 to be among them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SquareEffectLockTest {

    RecyclerView list;

    private View tile(int position, int id) {
        // Lets a rebind lay out before looking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // findViewHolderForAdapterPosition gives null for a position with no laid-out holder, so
        // the test would end here with a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void lockedEffectOpensProAndIsOpenAfterUnlock() {
        TestSupport.loadConfig(RuntimeEnvironment.getApplication());
        AppConfig.getInstance().bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        SquareActivity a = Robolectric.buildActivity(SquareActivity.class).setup().get();
        list = a.filterFragment.getView().findViewById(R.id.recyclerView);

        // Effect 4 is locked by default ("1"), effect 1 is not.
        assertEquals(View.VISIBLE, tile(4, R.id.border).getVisibility());
        assertEquals(View.GONE, tile(1, R.id.border).getVisibility());

        tile(4, R.id.main_frame).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pro = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ProActivity.class.getName(), pro.intent.getComponent().getClassName());
        assertEquals(700, pro.requestCode);

        // receiveResult finds request code 700 by matching this same intent object; tile then
        // idles so the rebind shows before the border is read.
        shadowOf(a).receiveResult(pro.intent, Activity.RESULT_OK, new Intent());
        assertEquals(View.GONE, tile(4, R.id.border).getVisibility());
    }
}

/*
 * Inflates each listed layout with a ContextThemeWrapper that carries R.style.AppTheme, so theme
 * attributes in the layouts resolve as they do in the app. Plain layouts only need to inflate.
 * Native ad layouts must have a UnifiedNativeAdView as their root. Data-binding layouts go through
 * DataBindingUtil, so their generated binding classes also run.
 */
package com.bramerel.art.blend.box.window.multi;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every layout of the first commit's screens inflates under the app theme. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    @Test
    public void layoutsInflate() {
        ContextThemeWrapper c = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(c);
        // The parent only supplies layout params; attachToRoot is false, so no view is added to it
        // and it can be reused for every layout.
        FrameLayout parent = new FrameLayout(c);
        int[] plain = {R.layout.download_g, R.layout.effect_item, R.layout.gallery, R.layout.list,
                R.layout.loader, R.layout.mode_item, R.layout.pro, R.layout.progress, R.layout.recycler,
                R.layout.repeat_photo, R.layout.result, R.layout.tab_list_item, R.layout.text_item};
        for (int id : plain)
            assertNotNull(inflater.inflate(id, parent, false));
        // AdManager casts the inflated root
        for (int id : new int[]{R.layout.native_browse, R.layout.native_image, R.layout.native_pager, R.layout.native_progress})
            assertTrue(inflater.inflate(id, null) instanceof UnifiedNativeAdView);
        // The binding classes cast each slot to its view type
        for (int id : new int[]{R.layout.activity_emoji, R.layout.activity_text, R.layout.emoji_list_item, R.layout.fragment_sticker})
            assertNotNull(DataBindingUtil.inflate(inflater, id, parent, false));
    }
}

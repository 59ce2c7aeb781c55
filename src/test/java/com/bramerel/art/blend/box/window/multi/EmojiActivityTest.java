/*
 * Drives EmojiActivity under Robolectric after the test config is loaded. Each test builds the
 * activity, idles the main looper so the pager's fragments and their grids exist, and then either
 * taps grid cells or inspects the adapter. A tapped sticker whose file is already in the app's
 * private "emoji" directory finishes the activity with that file path and LOCAL true; otherwise
 * the result is a thumb path from AppConfig with LOCAL false. With no network, a tap on a missing
 * sticker leaves the activity open and shows a toast. Other tests cover the ten tab icons and that
 * rebuilding the grid does not list stickers twice.
 */
package com.bramerel.art.blend.box.window.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.config.AppConfig;
import testutil.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class EmojiActivityTest {

    @Before
    public void load() {
        // Loading runs before every test, so AppConfig.getInstance() is ready both for the
        // activity and for resolveThumbPath in the assertions.
        TestSupport.loadConfig(RuntimeEnvironment.getApplication());
    }

    private EmojiActivity start() {
        EmojiActivity a = Robolectric.buildActivity(EmojiActivity.class).setup().get();
        // Idling runs the work the setup posted, so the fragment views and their view holders
        // exist before tap looks them up; otherwise findViewHolderForAdapterPosition could return
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    // Taps the sticker at this position of the first tab ("emoji").
    private Intent tap(EmojiActivity a, int position) {
        // getItem(0) is the first page's fragment, and its grid is found through that fragment's
        // view.
        RecyclerView grid = ((FragmentPagerAdapter) a.binding.viewpager.getAdapter()).getItem(0)
                .getView().findViewById(R.id.recyclerview);
        // The click is sent to the item's main_frame child rather than to the item root.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.main_frame).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The result intent is whatever the activity passed to setResult, or null if it set none.
        return shadowOf(a).getResultIntent();
    }

    @Test
    public void showsTenTabsWithIcons() {
        TabLayout tabs = start().binding.tabLayout;
        assertEquals(10, tabs.getTabCount());
        for (int i = 0; i < 10; i++)
            assertNotNull(((ImageView) tabs.getTabAt(i).getCustomView().findViewById(R.id.icon)).getDrawable());
    }

    @Test
    public void stickerReturnsItsFileOrElseItsRemotePath() throws Exception {
        // Grid position p maps to the file "emoji (p+1).png", so this empty file makes position 0
        // count as present.
        File file = new File(RuntimeEnvironment.getApplication().getDir("emoji", Context.MODE_PRIVATE), "emoji (1).png");
        assertTrue(file.createNewFile());

        EmojiActivity a = start();
        Intent local = tap(a, 0);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(file.getPath(), local.getStringExtra("PATH"));
        assertTrue(local.getBooleanExtra("LOCAL", false));

        // A new activity is needed because the first one finished after the tap.
        a = start();
        Intent remote = tap(a, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Position 1 has no file, so the path is the thumb path of "emoji (2).png" with its space
        // written as %20.
        assertEquals(AppConfig.getInstance().resolveThumbPath("emoji%20(2).png"), remote.getStringExtra("PATH"));
        assertFalse(remote.getBooleanExtra("LOCAL", true));
    }

    @Test
    public void offlineMissingStickerStaysWithToast() {
        EmojiActivity a = start();
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the mobile and the wifi network info leaves the connectivity manager reporting
        // no network at all.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        tap(a, 1);
        assertFalse(a.isFinishing());
        assertEquals("Internet not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stickerGridMadeAgainListsEachStickerOnce() {
        EmojiActivity a = start();
        Fragment emoji = ((FragmentPagerAdapter) a.binding.viewpager.getAdapter()).getItem(0);
        int count = ((RecyclerView) emoji.getView().findViewById(R.id.recyclerview)).getAdapter().getItemCount();
        // Detaching and attaching again destroys and rebuilds the fragment's view, so its grid
        // setup runs a second time; the count must stay the same, so items are not appended twice.
        a.getSupportFragmentManager().beginTransaction().detach(emoji).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(emoji).commitNow();
        assertEquals(count, ((RecyclerView) emoji.getView().findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }
}

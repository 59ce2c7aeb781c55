/*
 * Runs SquareActivity and EmojiActivity with content that comes over the network once loadConfig
 * has run. AssetDownloader is executed with "Stickers.zip", and afterwards EmojiActivity picks a
 * sticker from local files. startSquare puts a solid 60×60 photo into AppConfig.bitmap, which
 * SquareActivity reads on start, and the filter and frame fragments then fill effectBitmaps and
 * the frame and blur views asynchronously. The last test points savedPath at names the server
 * rejects, first for both steps and then for the fetch only, to check that the wait dialog closes
 * and the original photo stays shown.
 */
package com.bramerel.art.blend.box.window.multi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.SeekBar;


import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.AppConfig;
import app.download.AssetDownloader;
import helper.ResponseHolder;
import testutil.TestSupport;
import ui.fragments.StickerFragment;

@RunWith(RobolectricTestRunner.class)
public class ServerContentTest {
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void load() {
        TestSupport.loadConfig(app);
    }

    @Test
    public void unpackedStickersArePickedLocally() {
        // The task runs in the background, so its status is polled until FINISHED before the
        // activity is built and looks for files.
        AsyncTask task = new AssetDownloader(app, "Stickers.zip").execute(new String[0]);
        TestSupport.idleUntil(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        EmojiActivity a = Robolectric.buildActivity(EmojiActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        ((StickerFragment) a.getSupportFragmentManager().getFragments().get(0)).onStickerClick(42);
        Intent result = shadowOf(a).getResultIntent();
        assertTrue(result.getBooleanExtra("LOCAL", false));
        assertTrue(result.getStringExtra("PATH").endsWith("/emoji (43).png"));
    }

    SquareActivity startSquare() {
        Bitmap photo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        // A single colour makes any pixel of the result a fair sample of the effect.
        photo.eraseColor(Color.rgb(200, 60, 20));
        AppConfig.getInstance().bitmap = photo;
        SquareActivity a = Robolectric.buildActivity(SquareActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return a;
    }

    static Bitmap shown(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    @Test
    public void openEffectIsMadeByServerAndBlendedBySeekBar() {
        SquareActivity a = startSquare();
        ImageView edited = a.findViewById(R.id.edited_image);
        // Choosing effect 1 fills effectBitmaps[1] later, which is why the test polls until it is
        // non-null.
        a.filterFragment.onValue(1);
        TestSupport.idleUntil(() -> a.effectBitmaps[1] != null);
        Bitmap result = a.effectBitmaps[1];
        // assertSame requires that the stored bitmap itself is shown, not a copy of it.
        assertSame(result, shown(edited));
        // effect 101 is the grey one: (200, 60, 20) becomes 98 in every channel
        assertEquals(Color.rgb(98, 98, 98), result.getPixel(5, 5));

        ((SeekBar) a.filterFragment.getView().findViewById(R.id.seekbar)).setProgress(40);
        // Moving the seek bar shows a newly blended bitmap instead of the stored effect.
        assertNotSame(result, shown(edited));
    }

    @Test
    public void frameShowsOverPhotoWithBlurredBackground() {
        SquareActivity a = startSquare();
        ImageView box = a.findViewById(R.id.box_image);
        ImageView blur = a.findViewById(R.id.blur_image);
        Drawable before = blur.getDrawable();
        // The test waits for the box to get a drawable and for the blur view's drawable to be
        // replaced.
        a.frameFragment.onEffectSelected(3);
        TestSupport.idleUntil(() -> box.getDrawable() != null && blur.getDrawable() != before);
        assertNotNull(shown(blur));
    }

    @Test
    public void failedUploadOrFetchClosesWaitAndShowsPhoto() {
        SquareActivity a = startSquare();
        ImageView edited = a.findViewById(R.id.edited_image);
        // The base path is kept so it can be restored for the second half.
        String api = a.savedPath;
        // The server answers 404 for "missing-upload" and "missing-result".
        a.savedPath = api + "missing-";
        a.filterFragment.onValue(1);
        TestSupport.idleUntil(() -> !a.waitDialog.isShowing());
        // selectedEffect returns to 0 after the failure, so the failed choice does not stay
        // selected.
        assertEquals(0, a.selectedEffect);
        // The photo's preview timer, which also closes the wait dialog, runs out.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        a.savedPath = api;
        // Clearing the response lets the next wait tell when this upload has answered.
        ResponseHolder.getInstance().uploadResponse = null;
        a.filterFragment.onValue(1);
        TestSupport.idleUntil(() -> ResponseHolder.getInstance().uploadResponse != null);
        // Switching only after the upload has answered makes just the later fetch fail.
        a.savedPath = api + "missing-";
        TestSupport.idleUntil(() -> !a.waitDialog.isShowing());
        assertEquals(0, a.selectedEffect);
        assertNull(a.effectBitmaps[1]);
        // After the failed fetch the original bitmap is shown again and no effect is kept.
        assertSame(a.originalBitmap, shown(edited));
    }
}

/*
 * End-to-end screen tests that walk the app's main flow under Robolectric. MainActivity's mode
 * buttons set AppConfig.columns and open the gallery. GalleryActivity lists buckets from the fake
 * Media provider and passes a photo on. CropActivity hands its square to the next editor through
 * AppConfig.bitmap. ArtActivity stacks effect, opacity, mode and blend changes and then saves, and
 * GridActivity lists, pages and deletes saved files. The AppConfig singleton carries state between
 * screens, so each test sets columns itself before building an activity. Helpers write small PNGs
 * to the cache dir and pump the main looper.
 */
package com.bramerel.art.blend.box.window.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;
import pager.ViewPager;
import testutil.TestSupport;
import ui.fragments.BlendModeFragment;
import ui.fragments.ItemListFragment;
import ui.fragments.ModeFragment;
import ui.fragments.OpacityFragment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    final Context context = RuntimeEnvironment.getApplication();
    final AppConfig config = AppConfig.getInstance();

    /** The device's MediaStore: bucket i + 1 is named "B" + (i + 1) and holds files.get(i). */
    public static class Media extends ContentProvider {
        /**
         * The list is static because Robolectric creates the provider instance itself; the gallery
         * test clears and fills it before registering the provider.
         */
        static List<String> files = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Rows are positional and follow the caller's projection. With no selection, the
            // bucket listing, each row is id, bucket name, path. With a selection, the photos of
            // one bucket, each row is path then id, filtered on args[0]. For example, with six
            // files and args ["B3"], the only row is (files.get(2), 3).
            MatrixCursor c = new MatrixCursor(projection);
            for (int i = 0; i < files.size(); i++) {
                if (selection == null) c.addRow(new Object[]{i + 1, "B" + (i + 1), files.get(i)});
                else if (args[0].equals("B" + (i + 1))) c.addRow(new Object[]{files.get(i), i + 1});
            }
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A PNG, red on the left half, blue on the right. */
    File png(String name, int w, int h) throws Exception {
        int[] px = new int[w * h];
        // i % w is the pixel's column, so for w = 200 columns 0–99 are red and 100–199 are blue.
        for (int i = 0; i < px.length; i++) px[i] = i % w < w / 2 ? Color.RED : Color.BLUE;
        File f = new File(context.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(f);
        Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return f;
    }

    static String next(android.app.Activity a) {
        // getNextStartedActivity consumes the intent it returns, so successive calls see
        // successive launches; if nothing was started it returns null and this line throws.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startOffersModesAfterLoading() {
        server.ContentServer.start();
        // The config's loading waits in this executor until the test has seen the loader.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The write-storage permission must be the second entry of the last permission request.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[1]);
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        // runAll releases the queued config loading, and idleUntil then pumps the looper until the
        // loader is dismissed.
        background.runAll();
        TestSupport.idleUntil(() -> !loader.isShowing());

        int[] buttons = {R.id.mode_single, R.id.mode_double, R.id.mode_triple, R.id.mode_quad};
        // Button i sets columns to i + 1, from single (1) to quad (4), and each click opens the
        // gallery again.
        for (int i = 0; i < 4; i++) {
            a.findViewById(buttons[i]).performClick();
            assertEquals(i + 1, config.columns);
            assertEquals(GalleryActivity.class.getName(), next(a));
        }
        a.findViewById(R.id.my_effect).performClick();
        assertEquals(GridActivity.class.getName(), next(a));
    }

    @Test
    public void galleryListsBucketsWithAdTilesAndHandsPhotoOn() throws Exception {
        Media.files.clear();
        // Six 4×4 PNGs make six buckets, B1 to B6, one photo each.
        for (int i = 1; i <= 6; i++) Media.files.add(png("p" + i + ".png", 4, 4).getPath());
        // The provider is registered under the authority "media".
        Robolectric.buildContentProvider(Media.class).create("media");

        for (int mode = 1; mode <= 4; mode++) {
            config.columns = mode;
            GalleryActivity a = Robolectric.buildActivity(GalleryActivity.class).setup().get();
            // There are seven items for six buckets, and index 6 is bucket B6, so one non-bucket
            // entry comes before it.
            assertEquals(7, a.bucketList.getAdapter().getItemCount());
            assertEquals("r6Y2YXNBfZ5D/Jhuj7ochMR4f1mSl5uprrMBQhEeJUJtUSa9Od", a.images.get(5).name);
            assertEquals("B6", a.images.get(6).name);

            // List position 1 is bucket B2, so its first photo is Media.files.get(1).
            a.onItemClick(1);
            assertEquals(View.VISIBLE, a.photoList.getVisibility());
            assertEquals(Media.files.get(1), a.photoPaths.get(0));
            // Back from the photo list shows the bucket list again instead of finishing the
            // activity.
            a.onBackPressed();
            assertEquals(View.VISIBLE, a.bucketList.getVisibility());
            assertFalse(a.isFinishing());

            a.onItemClick(2);
            a.onPhotoClick(0);
            Intent next = shadowOf(a).getNextStartedActivity();
            // Mode 4 goes straight to ArtActivity; modes 1–3 go through the crop screen first.
            assertEquals((mode == 4 ? ArtActivity.class : CropActivity.class).getName(), next.getComponent().getClassName());
            assertEquals(Uri.fromFile(new File(Media.files.get(2))), next.getData());
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void cropHandsSquareToEditor() throws Exception {
        // The photo is 200×100, red on the left half and blue on the right.
        Uri photo = Uri.fromFile(png("crop.png", 200, 100));
        // The screen after the crop depends on columns: mode 3 leads to SquareActivity and mode 1
        // to ArtActivity.
        for (int mode : new int[]{3, 1}) {
            config.columns = mode;
            CropActivity a = Robolectric.buildActivity(CropActivity.class, new Intent().setData(photo)).setup().get();
            // A second of looper time lets the crop view lay out and show the photo before the
            // drag reads its size.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Drag the frame from the middle far to the right: it stops at the image's right edge.
            float x = a.cropView.getWidth() / 2f, y = a.cropView.getHeight() / 2f;
            a.cropView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            a.cropView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + 1000, y, 0));
            a.cropView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + 1000, y, 0));

            shadowOf(a).clickMenuItem(R.id.done);
            Bitmap crop = config.bitmap;
            // The crop comes out 80×80, and a blue top-left pixel shows the frame finished in the
            // blue right half after the drag.
            assertEquals(80, crop.getWidth());
            assertEquals(80, crop.getHeight());
            assertEquals(Color.BLUE, crop.getPixel(0, 0));
            assertEquals((mode == 3 ? SquareActivity.class : ArtActivity.class).getName(), next(a));
            assertTrue(a.isFinishing());
        }
    }

    /**
     * This is the bitmap ArtActivity shows now; the cast assumes editedImage holds a
     * BitmapDrawable.
     */
    static Bitmap shown(ArtActivity a) {
        return ((BitmapDrawable) a.editedImage.getDrawable()).getBitmap();
    }

    /**
     * The shown bitmap is captured before the action, and the test waits until one with different
     * pixels is shown, so each step must visibly change the image.
     */
    static void changes(ArtActivity a, Runnable action) {
        Bitmap before = shown(a);
        action.run();
        TestSupport.idleUntil(() -> !shown(a).sameAs(before));
    }

    @Test
    public void artComposesEffectLayerModeFilterAndSaves() throws Exception {
        TestSupport.loadConfig(context);
        // Columns 4 is the mode in which the gallery sends a photo straight to ArtActivity.
        AppConfig.getInstance().columns = 4;
        Intent intent = new Intent().setData(Uri.fromFile(png("art.png", 100, 100)));
        ArtActivity a = Robolectric.buildActivity(ArtActivity.class, intent).setup().get();
        idle();
        // By the casts below, the pages are 0 opacity, 1 blend, 2 mode and 3 the effect list.
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter();

        changes(a, () -> ((ItemListFragment) pages.getItem(3)).onEffectClick(1));
        Bitmap filtered = shown(a);
        changes(a, () -> ((OpacityFragment) pages.getItem(0)).onSelect(2));
        // The effect shows only inside its mask's disc; the first mode, shown selected, is the one in use.
        Bitmap effect = shown(a);
        // Corners (0,0) and (99,99) of the 100×100 image match the filtered baseline, so they lie
        // outside the mask's disc.
        assertEquals(filtered.getPixel(0, 0), effect.getPixel(0, 0));
        assertEquals(filtered.getPixel(99, 99), effect.getPixel(99, 99));
        ((ModeFragment) pages.getItem(2)).onModeSelected(0);
        assertTrue(shown(a).sameAs(effect));
        changes(a, () -> ((ModeFragment) pages.getItem(2)).onModeSelected(3));
        BlendModeFragment blend = (BlendModeFragment) pages.getItem(1);
        // Selecting a blend and clicking a layer form one step; only their combined change is
        // waited for.
        changes(a, () -> {
            blend.onSelect(1);
            blend.onLayerClick(0);
        });
        changes(a, () -> blend.onSelect(0));

        shadowOf(a).clickMenuItem(R.id.save);
        // Saving finishes later than the click, so the test waits until a start is recorded before
        // reading it.
        TestSupport.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(new File(result.getStringExtra("PATH")).length() > 0);
    }

    @Test
    public void gridListsSavedFilesPagesAndDeletes() throws Exception {
        // This is the same folder that SquareActivityTest expects saved photos in.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Photo Multi Effect");
        dir.mkdirs();
        // The files hold one byte each; the grid only counts them.
        for (String n : new String[]{"a.jpg", "b.jpg", "c.jpg"}) Files.write(new File(dir, n).toPath(), new byte[]{1});
        GridActivity a = Robolectric.buildActivity(GridActivity.class).setup().get();
        assertEquals(3, a.recyclerView.getAdapter().getItemCount());

        a.onImageClick(1);
        Intent intent = shadowOf(a).getNextStartedActivity();
        // The INDEX extra carries the clicked position, and PagerActivity opens on that page.
        assertEquals(1, intent.getIntExtra("INDEX", -1));
        PagerActivity pager = Robolectric.buildActivity(PagerActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.viewpager)).getCurrentItem());

        // config.names holds the listed paths, so the first path is read before the delete removes
        // it.
        String first = config.names.get(0);
        a.onDeleteClick(0);
        // The delete happens only after the dialog's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(new File(first).exists());
        // Three files become two after the delete.
        assertEquals(2, a.recyclerView.getAdapter().getItemCount());
    }
}

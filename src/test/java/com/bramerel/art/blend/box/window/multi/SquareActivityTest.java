/*
 * Exercises SquareActivity on a 300×300 green photo placed in AppConfig.bitmap. A text sticker
 * returned by the text screen can be dragged, and tapping its delete handle removes it. Framed
 * photos save as a JPEG in the public Pictures "Photo Multi Effect" folder and are announced to
 * the media scanner, and GridActivity then lists the file. start loads the config and idles a
 * second, so layout and the first preview are done before touches or drawing read view sizes.
 */
package com.bramerel.art.blend.box.window.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.config.AppConfig;
import testutil.TestSupport;
import view.StickerView;

@RunWith(RobolectricTestRunner.class)
public class SquareActivityTest {

    private SquareActivity start() {
        TestSupport.loadConfig(RuntimeEnvironment.getApplication());
        AppConfig.getInstance().bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        AppConfig.getInstance().bitmap.eraseColor(Color.GREEN);
        SquareActivity a = Robolectric.buildActivity(SquareActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return a;
    }

    private static boolean touch(View v, int action, float x, float y) {
        // Down and event times and meta state are all 0; the return value says whether the view
        // took the event, which the hit checks below rely on.
        return v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void textStickerMovesWhenDraggedAndItsHandleDeletesIt() {
        SquareActivity a = start();
        shadowOf(a).clickMenuItem(R.id.text);
        // The text screen is started for a result; the reply's PATH extra carries the text to
        // show, here "Hi".
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("PATH", "Hi"));
        // A short idle lets the new sticker view be added and laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        RelativeLayout box = a.findViewById(R.id.sticker_container);
        // The newest sticker is the last child of the container.
        StickerView s = (StickerView) box.getChildAt(box.getChildCount() - 1);
        // The drag moves a third of the view's width to the right.
        float w = s.getWidth(), h = s.getHeight(), dx = w / 3;
        // The text bitmap's size gives the text's top-left inside the centred sticker, which the
        // delete tap below needs.
        Bitmap text = a.createTextBitmap("Hi");
        touch(s, MotionEvent.ACTION_DOWN, w / 2, h / 2);
        touch(s, MotionEvent.ACTION_MOVE, w / 2 + dx, h / 2);
        touch(s, MotionEvent.ACTION_UP, w / 2 + dx, h / 2);
        // After the drag the old centre no longer hits the sticker and the moved centre does.
        assertFalse(touch(s, MotionEvent.ACTION_DOWN, w / 2, h / 2));
        assertTrue(touch(s, MotionEvent.ACTION_DOWN, w / 2 + dx, h / 2));
        touch(s, MotionEvent.ACTION_UP, w / 2 + dx, h / 2);

        // The delete handle sits on the moved sticker's top-left corner.
        touch(box, MotionEvent.ACTION_DOWN, (w - text.getWidth()) / 2 + dx, (h - text.getHeight()) / 2);
        assertEquals(-1, box.indexOfChild(s));
        // The sticker is gone from the container and from the activity's stickerViews list.
        assertTrue(a.stickerViews.isEmpty());
    }

    /** The photo under its frame, as the editor shows it. */
    private static Bitmap framed(SquareActivity a) {
        View v = a.findViewById(R.id.inner_layout);
        // Drawing inner_layout into a bitmap of its own size captures the frame and the photo as
        // they are composed on screen.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    @Test
    public void framedPhotoSavesAsJpegThatGridLists() throws Exception {
        SquareActivity a = start();
        // Two pixels inside box_image's left edge, used as both x and y, lands on the frame's
        // border.
        int edge = a.findViewById(R.id.box_image).getLeft() + 2;
        for (int frame = 1; frame <= 2; frame++) {
            a.onValue(frame);
            // The expected colour is the frame file name's hashCode with the alpha byte forced to
            // 0xFF, so it is always opaque.
            int ring = ("r" + frame + ".png").hashCode() | 0xFF000000;
            TestSupport.idleUntil(() -> framed(a).getPixel(edge, edge) == ring);
            Bitmap shown = framed(a);
            // The centre is still green, so the frame covers only the border.
            assertEquals(Color.GREEN, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        }
        shadowOf(a).clickMenuItem(R.id.save);
        // Saving finishes later than the click, so the test polls until the ResultActivity start
        // is recorded.
        TestSupport.idleUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        Intent result = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());

        File file = new File(result.getStringExtra("PATH"));
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Photo Multi Effect");
        assertEquals(dir, file.getParentFile());
        byte[] jpeg = Files.readAllBytes(file.toPath());
        // 0xFFD8 is the JPEG start-of-image marker; the & 0xFF masks are needed because Java bytes
        // are signed and 0xFF would otherwise read as −1.
        assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | jpeg[1] & 0xFF);
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The saved width equals photo_frame's width, so the save is made at view size.
        assertEquals(a.findViewById(R.id.photo_frame).getWidth(), saved.getWidth());
        int middle = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2), corner = saved.getPixel(0, 0);
        // JPEG is lossy, so the centre is checked with a tolerance rather than against exact
        // GREEN.
        assertTrue(Color.green(middle) > 240 && Color.red(middle) + Color.blue(middle) < 30);
        // The border shows the window's white background, as in the editor.
        assertEquals(Color.WHITE, corner);
        // The media scanner broadcast must carry the saved file's URI.
        assertTrue(shadowOf(a.getApplication()).getBroadcastIntents().stream().anyMatch(i ->
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && Uri.fromFile(file).equals(i.getData())));

        GridActivity g = Robolectric.buildActivity(GridActivity.class).setup().get();
        RecyclerView list = g.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        // config.names holds absolute paths, and the only one listed is the file just saved.
        assertEquals(file.getAbsolutePath(), AppConfig.getInstance().names.get(0));
    }
}

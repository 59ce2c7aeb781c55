/*
 * Decodes a content Uri into a bitmap no larger than a given size, in two passes over the stream:
 * first the bounds only, then the pixels.
 */
package helper;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /**
     * Reads the image with its longer side at most maxSize: decodes a power-of-two sample first,
     * then scales the rest. Returns null when the image cannot be read.
     */
    public static Bitmap readScaledImage(Uri uri, ContentResolver resolver, int maxSize) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This pass fills only outWidth and outHeight; the stream is then spent, so the second
            // pass opens a new one.
            options.inJustDecodeBounds = true;
            InputStream in = resolver.openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();

            int sample = 1;
            // Doubles the sample while one more halving still leaves the longer side at or above
            // maxSize: 4000x3000 with 1080 stops at sample 2, since 4000 / 4 = 1000 is below 1080.
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSize) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = resolver.openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();

            int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longer > maxSize) {
                float scale = (float) maxSize / longer;
                // Finishes the exact fit: the sampled 2000x1500 becomes 1080x810, keeping the
                // aspect ratio.
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            }
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

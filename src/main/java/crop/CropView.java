/*
 * Keeps the crop in three kinds of rectangle in view coordinates: image, where the bitmap is
 * fitted and centred; frame, the current crop square; and from and to, the two ends of the opening
 * animation. reset recomputes all of them whenever the bitmap or the view size changes, the driver
 * calls onUpdate to move frame between from and to, and onTouchEvent moves or resizes frame inside
 * image. getCroppedBitmap maps frame back through scale to bitmap pixels.
 */
package crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import crop.animation.AnimationListener;
import crop.animation.ValueAnimatorDriver;

/**
 * Shows a bitmap fitted to the view with a square crop frame: drag inside to move it, drag a
 * corner to resize it. When the image is set, the frame animates from the largest centred square
 * to a smaller one.
 */
public class CropView extends View implements AnimationListener {

    Bitmap bitmap;
    float scale;
    RectF image = new RectF(), frame = new RectF(), from = new RectF(), to = new RectF();
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    ValueAnimatorDriver driver = new ValueAnimatorDriver(new DecelerateInterpolator());
    /**
     * 24 dp in pixels: the reach of a corner grab, half of the smallest allowed frame side, and
     * eight times the stroke width.
     */
    float touch = getResources().getDisplayMetrics().density * 24;
    // Touch state: the frame corner held still while resizing (NaN when moving), the drag
    // direction and the last point.
    float fixedX, fixedY, dirX, dirY, lastX, lastY;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        driver.setListener(this);
        paint.setStrokeWidth(touch / 8);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        reset();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset();
    }

    private void reset() {
        // Runs from both setImageBitmap and onSizeChanged; whichever comes second does the work,
        // since it needs both a bitmap and a size.
        if (bitmap == null || getWidth() == 0) return;
        // Fit-inside scale: a 2000x1000 bitmap in a 1080x1600 view gives min(0.54, 1.6) = 0.54, so
        // image is 1080x540 with its top at 530.
        scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        image.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        // Here side = 540 * 0.8 = 432; insetting by -54 makes from 540 wide, the full short side,
        // so the frame shrinks from 540 to 432.
        float side = Math.min(w, h) * 0.8f;
        to.set(image.centerX() - side / 2, image.centerY() - side / 2, image.centerX() + side / 2, image.centerY() + side / 2);
        from.set(to);
        from.inset(-side / 8, -side / 8);
        frame.set(from);
        driver.start(400);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onUpdate(float fraction) {
        // A plain linear blend of each edge; any easing lies in the fraction the driver delivers.
        frame.set(from.left + (to.left - from.left) * fraction, from.top + (to.top - from.top) * fraction,
                from.right + (to.right - from.right) * fraction, from.bottom + (to.bottom - from.bottom) * fraction);
        invalidate();
    }

    @Override
    public void onEnd() {
    }

    /**
     * The frame in bitmap pixels; always square.
     */
    public Bitmap getCroppedBitmap() {
        // View to bitmap pixels: subtract image's origin and divide by scale. In the example,
        // frame (324, 584) with side 432 gives left 600, top 100 and side 800.
        int left = Math.max(0, Math.round((frame.left - image.left) / scale));
        int top = Math.max(0, Math.round((frame.top - image.top) / scale));
        int side = Math.round(Math.min(frame.width(), frame.height()) / scale);
        // Rounding can push the square past the bitmap edge, so side is cut to the room right of
        // left and below top, and kept at least 1; here 800 is below 1400 and 900 and stays.
        side = Math.max(1, Math.min(side, Math.min(bitmap.getWidth() - left, bitmap.getHeight() - top)));
        return Bitmap.createBitmap(bitmap, left, top, side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, null, image, paint);
        canvas.save();
        // Clipping to the outside of frame lets one drawColor shade everything except the crop
        // square.
        canvas.clipRect(frame, Region.Op.DIFFERENCE);
        canvas.drawColor(0x88000000);
        canvas.restore();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawRect(frame, paint);
        // Back to FILL, so the next drawBitmap finds the paint as it was before the stroke.
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        float x = event.getX(), y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Stops the opening animation so it cannot overwrite the frame the user grabs.
            driver.cancel();
            // -1 near the left or top edge, 1 near the right or bottom, 0 otherwise; left and top
            // are tested first and win ties.
            dirX = Math.abs(x - frame.left) < touch ? -1 : Math.abs(x - frame.right) < touch ? 1 : 0;
            dirY = Math.abs(y - frame.top) < touch ? -1 : Math.abs(y - frame.bottom) < touch ? 1 : 0;
            // Only a corner, with both directions set, resizes, and the opposite corner is pinned;
            // a touch near a single edge but inside the frame moves it instead.
            if (dirX != 0 && dirY != 0) {
                fixedX = dirX > 0 ? frame.left : frame.right;
                fixedY = dirY > 0 ? frame.top : frame.bottom;
            } else if (frame.contains(x, y)) {
                fixedX = Float.NaN;
            } else {
                // Returning false on DOWN means this view gets no more of the gesture, so touches
                // outside the frame do nothing.
                return false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (Float.isNaN(fixedX)) {
                // Each delta is clamped so frame stays inside image: at the left edge, image.left
                // - frame.left is 0 and blocks any move to the left.
                frame.offset(Math.max(image.left - frame.left, Math.min(image.right - frame.right, x - lastX)),
                        Math.max(image.top - frame.top, Math.min(image.bottom - frame.bottom, y - lastY)));
            } else {
                // Room from the pinned corner to the image edges in the drag directions; the
                // square may not grow past it.
                float max = Math.min(dirX > 0 ? image.right - fixedX : fixedX - image.left,
                        dirY > 0 ? image.bottom - fixedY : fixedY - image.top);
                // The farther of the finger's two projections decides the side, never under 2 *
                // touch, then capped at max, so a too-small image still wins. With pinned (500,
                // 500), directions (-1, -1) and the finger at (300, 350), the side is max(200,
                // 150) = 200.
                float side = Math.min(max, Math.max(2 * touch, Math.max(dirX * (x - fixedX), dirY * (y - fixedY))));
                frame.set(fixedX, fixedY, fixedX + dirX * side, fixedY + dirY * side);
                // Negative directions give left > right; sort swaps them, here to (300, 300, 500,
                // 500).
                frame.sort();
            }
            invalidate();
        }
        // Kept for every handled event, so the first MOVE measures from the DOWN point.
        lastX = x;
        lastY = y;
        return true;
    }
}

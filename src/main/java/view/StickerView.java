/*
 * One view per sticker: matrix holds its whole placement, set once in onSizeChanged and afterwards
 * changed only by touch moves, and points caches where the bitmap's corners and centre land under
 * it. onDraw and onTouchEvent refresh points through mapPoints before using them. The listener
 * hears of deletes and of the sticker being grabbed; bitmap must be set before the view is first
 * sized or drawn.
 */
package view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import app.config.AppConfig;

/**
 * A sticker laid over its whole container: the bitmap is drawn through a matrix. Dragging it moves
 * it; in edit mode its frame shows, the top-left handle deletes it and the bottom-right handle
 * scales and turns it about its centre. Touches that miss it go on to the views below.
 */
public class StickerView extends View {

    static final int NONE = 0, DRAG = 1, TURN = 2;

    Bitmap bitmap;
    Matrix matrix = new Matrix();
    boolean inEdit;
    StickerListener listener;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Handle radius, 20 px on a 720 px wide design.
    float radius = AppConfig.getInstance().designWidth * 20 / 720;
    int mode = NONE;
    float lastX, lastY;
    // Corners and centre after the matrix: left, top, right, top, right, bottom, left, bottom, centre.
    float[] points = new float[10];

    public StickerView(Context context) {
        super(context);
        paint.setStrokeWidth(2);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerListener listener) {
        this.listener = listener;
    }

    /**
     * The first size the view gets places the sticker in its centre, scaled down to at most half
     * of the smaller side.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Runs only on the first size, so later resizes keep the user's placement. A 1000x500
        // bitmap in a 1080x1920 view gets scale 540 / 1000 = 0.54 and offset (270, 825).
        if (oldw == 0 && oldh == 0) {
            float scale = Math.min(1f, Math.min(w, h) / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
        }
    }

    private void mapPoints() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        // Maps the four corners clockwise from top-left, then the centre, as ten floats in x, y
        // pairs.
        matrix.mapPoints(points, new float[]{0, 0, w, 0, w, h, 0, h, w / 2, h / 2});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            mapPoints();
            paint.setColor(Color.WHITE);
            // Joins each corner to the next one, with % 8 wrapping from bottom-left back to
            // top-left.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(points[i], points[i + 1], points[(i + 2) % 8], points[(i + 3) % 8], paint);
            }
            paint.setColor(Color.RED);
            canvas.drawCircle(points[0], points[1], radius, paint);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(points[4], points[5], radius, paint);
        }
    }

    private boolean near(float x, float y, float px, float py) {
        // A touch counts as a hit up to 1.5 radius from a handle's centre, which is wider than the
        // drawn circle.
        return Math.hypot(x - px, y - py) <= radius * 1.5f;
    }

    private boolean inside(float x, float y) {
        // Maps the touch back into bitmap pixels, so the test follows the exact rotated and scaled
        // outline rather than a bounding box.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The matrix may have changed since the last draw, so the corners are recomputed
                // before the hit tests.
                mapPoints();
                // Delete is tested before the turn handle and returns without changing mode, so
                // the moves that follow do nothing.
                if (inEdit && near(x, y, points[0], points[1])) {
                    listener.onDeleteClick();
                    return true;
                }
                if (inEdit && near(x, y, points[4], points[5])) {
                    mode = TURN;
                } else if (inside(x, y)) {
                    mode = DRAG;
                    listener.onEdit(this);
                    listener.onTop(this);
                } else {
                    // Returning false lets the touch reach the views below.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == TURN) {
                    // Scale by the change of distance from the centre, turn by the change of angle.
                    float cx = points[8], cy = points[9];
                    // Moving from 100 px to 150 px away from the centre scales by 1.5.
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
                    double turn = Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx);
                    matrix.postScale(scale, scale, cx, cy);
                    matrix.postRotate((float) Math.toDegrees(turn), cx, cy);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // Updated on every event, so each MOVE applies only the change since the previous one.
        lastX = x;
        lastY = y;
        return true;
    }

    public interface StickerListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }
}

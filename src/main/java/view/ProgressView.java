/*
 * Animates itself: each onDraw draws a 270-degree stroke starting at angle, advances angle by 8
 * degrees and, while the view is shown, schedules the next frame, so no animator or timer is
 * needed.
 */
package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spinner of the loader and progress dialogs: an arc that turns a step on every frame it is shown.
 */
public class ProgressView extends View {

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    RectF rect = new RectF();
    float angle;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFF3F51B5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the smaller side, kept inside the view.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        // A 100x100 view gets a 10 px stroke and an arc on 10..90; half the stroke lies outside
        // that path, leaving a 5 px margin.
        rect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(rect, angle, 270, false, paint);
        // The modulo keeps angle within 0..352 after any number of frames.
        angle = (angle + 8) % 360;
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}

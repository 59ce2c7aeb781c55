/*
 * Draws an HSV color picker and edits one shared hsv array from touches. The middle is a
 * hue/saturation disc. Outside it is a split band: the left half is filled with the current color,
 * and the right half is a black-to-hue lightness arc with a line marker and an arrow.
 * onSizeChanged derives the radii, the cached disc bitmap, the band paths and the gradient
 * rotation from the width, so it must run before onDraw. onTouchEvent writes into hsv and
 * invalidates, and onDraw, setColor, getColor and the saved-state methods all read or write that
 * same array.
 */
package view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

public class ColorWheelView extends View{
	private Paint strokePaint, sweepPaint, huePaint, ringPaint, thumbPaint, fillPaint;
	private Path hueRingPath, sweepPath, trianglePath;
	private RectF outerRectF, middleRect, thumbRect;
	private Bitmap ringBitmap;
	private Matrix rotationMatrix;
	/**
	 * Hue in degrees, then saturation and value in 0..1; the default is white.
	 */
	private float[] hsv = {0, 0, 1};
	
    private final int dotRadius = 4;

    private final int ringPadding = 5;

    private final int bandCount = 2;
    
    private final int maxSteps = 10;

	private int ringWidth, margin, arrowWidth, indicatorMargin, outerRadius, innerRadius, middleRadius;
    
	public ColorWheelView(Context context) {
		super(context);
		initPaints();
	}
	
	private void initPaints() {
		thumbPaint = new Paint();
		thumbPaint.setStyle(Paint.Style.STROKE);
		thumbPaint.setStrokeWidth(2);
		thumbPaint.setARGB(128, 0, 0, 0);
		
		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(2);
		
		fillPaint = new Paint();
		
		ringPaint = new Paint();
		ringPaint.setAntiAlias(true);
        ringPaint.setDither(true);
        
		sweepPaint = new Paint();
		sweepPaint.setAntiAlias(true);
        sweepPaint.setDither(true);
        
		huePaint = new Paint();
		huePaint.setAntiAlias(true);
		
		hueRingPath = new Path();
		sweepPath = new Path();
		trianglePath = new Path();
		outerRectF = new RectF();
		middleRect = new RectF();
		thumbRect = new RectF();
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	
		int w = View.MeasureSpec.getSize(widthMeasureSpec);
    	int h = MeasureSpec.getSize(heightMeasureSpec);
    	// Keeps the view square at the smaller offered size, so the circular geometry fits both
    	// dimensions.
    	int min = Math.min(w, h);
    	setMeasuredDimension(min, min);
    }
    
    @Override
	@SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
    	
    	int width = getWidth();
    	int height = getHeight();
    	int cx = width / 2;
    	int cy = height / 2;
    	
    	// draw ring bitmap
        canvas.drawBitmap(ringBitmap, cx - innerRadius, cy - innerRadius, null);
        
        // draw hue path
        huePaint.setColor(Color.HSVToColor(hsv));
		canvas.drawPath(hueRingPath, huePaint);
    	
		// draw sweep path
    	float[] pureHsv = new float[]{hsv[0], hsv[1], 1};
    	// With the 270-degree rotation, black sits at the top and the current hue and saturation
    	// at full value sit at the bottom. The right half of the band therefore runs from black
    	// down to the pure color, where the lightness marker places values 0 and 1.
    	int begin = Color.BLACK;
    	int middle = Color.HSVToColor(pureHsv);
    	int end = Color.WHITE;
    	
		Shader sweepShader = new SweepGradient(cx, cy, new int[]{begin, middle, end}, null);
		sweepShader.setLocalMatrix(rotationMatrix);
		sweepPaint.setShader(sweepShader);
		canvas.drawPath(sweepPath, sweepPaint);
		
		//draw hue indicator
		float hueRadians = (float) Math.toRadians(hsv[0]);
		// The marker diameter is 7.5% of the disc radius (about 15.75 px for innerRadius 210),
		// offset by half so the oval centers on the point.
		float radius = innerRadius * 0.075f;
		// Mirrors the touch mapping: hue 180 gives -cos = 1, so the marker sits right of center,
		// at saturation times the disc radius.
		float left = (int) ((int) (-Math.cos(hueRadians) * hsv[1] * innerRadius) + cx - radius / 2);
		float top = (int) ((int) (-Math.sin(hueRadians) * hsv[1] * innerRadius) + cy - radius / 2);
		
		thumbRect.set(left, top, left + radius, top + radius);
		canvas.drawOval(thumbRect, thumbPaint);
		
		// draw lightness indicator
		strokePaint.setColor(Color.HSVToColor(new float[]{0, 0, 1 - hsv[2]}));
        // Maps value 0..1 to angles -90..90 degrees: 0 at the top, 0.5 to the right and 1 at the
        // bottom, the mapping onTouchEvent inverts.
        double valRadians = Math.PI * (hsv[2] - 0.5f);
        float valCos = (float) Math.cos(valRadians);
        float valSin = (float) Math.sin(valRadians);
        canvas.drawLine(cx + middleRadius * valCos, cy + middleRadius * valSin, 
        		cx + outerRadius * valCos, cy + outerRadius * valSin, strokePaint);
        
        // draw lightness arrow
        if (arrowWidth > 0) {
        	drawTriangle(canvas);
        }
    }
    
    private void drawTriangle(Canvas canvas) {
    	
    	int w = getWidth();
    	int h = getHeight();
    	int cx = w / 2;
    	int cy = h / 2;
    	
        double valRadians = Math.PI * (hsv[2] - 0.5f);
        // half of the arrow's opening angle
        double aw = 0.032724923474893676;
        // The tip lies on the outer radius at the value angle, and the two base corners lie
        // arrowWidth further out on either side, so the arrow points inward at the marker line.
        double valRadians1 = valRadians + aw;
        double valRadians2 = valRadians - aw;
        double valPtX = outerRadius * Math.cos(valRadians);
        double valPtY = outerRadius * Math.sin(valRadians);
        double valPtX1 = (outerRadius + arrowWidth) * Math.cos(valRadians1);
        double valPtY1 = (outerRadius + arrowWidth) * Math.sin(valRadians1);
        double valPtX2 = (outerRadius + arrowWidth) * Math.cos(valRadians2);
        double valPtY2 = (outerRadius + arrowWidth) * Math.sin(valRadians2);
        
        trianglePath.reset();
        trianglePath.moveTo(cx + (float) valPtX, cy + (float) valPtY);
        trianglePath.lineTo(cx + (float) valPtX1, cy + (float) valPtY1);
        trianglePath.lineTo(cx + (float) valPtX2, cy + (float) valPtY2);
        trianglePath.lineTo(cx + (float) valPtX, cy + (float) valPtY);
        
        fillPaint.setColor(Color.HSVToColor(hsv));
        fillPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(trianglePath, fillPaint);
        
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStrokeJoin(Paint.Join.ROUND);
        fillPaint.setColor(Color.BLACK);
        canvas.drawPath(trianglePath, fillPaint);
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	
    	int cx = w / 2;
    	int cy = h / 2;
    	
    	// At w = 720 these are 36, 14, 28 and 72, which gives outerRadius 318, middleRadius 246
    	// and innerRadius 210.
    	ringWidth = w * 5 / 100 ;
    	margin = w * 2 / 100;
    	arrowWidth = w * 4 / 100 ;
    	indicatorMargin = w * 10 / 100;
    	
    	outerRadius = cx - margin - arrowWidth;
    	middleRadius = outerRadius - indicatorMargin; // radius between hue and lightness indicators
    	innerRadius = middleRadius - ringWidth;
    	
    	// outer and middle ring bounds
    	outerRectF.set(cx - outerRadius, cy - outerRadius, cx + outerRadius, cy + outerRadius);
    	middleRect.set(cx - middleRadius, cy - middleRadius, cx + middleRadius, cy + middleRadius);
    	
    	// cache ring bitmap to speed up drawing
    	ringBitmap = createRingBitmap(innerRadius * 2, innerRadius * 2);
    	
    	// rotation applied to the sweep gradient
    	rotationMatrix = new Matrix();
    	// Moves the sweep gradient's start from 3 o'clock to 12 o'clock about the view center.
    	rotationMatrix.preRotate(270, cx, cy);
    	
    	// hue path
    	hueRingPath.reset();
    	// Angles run clockwise from 3 o'clock with y pointing down. This path goes from the top
    	// counterclockwise along the outer edge to the bottom, then back along the middle edge,
    	// enclosing the left half of the band.
    	hueRingPath.arcTo(outerRectF, 270, -180);
    	hueRingPath.arcTo(middleRect, 90, 180);
    	
    	// sweep path
    	sweepPath.reset();
    	// Mirror of the hue path, enclosing the right half between middleRadius and outerRadius.
    	sweepPath.arcTo(outerRectF, 270, 180);
    	sweepPath.arcTo(middleRect, 90, -180);
    }
    
	private Bitmap createRingBitmap(int width, int height) {
    	Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    	// Twelve 30-degree hue steps starting at 180 put cyan at 3 o'clock and red at 9 o'clock,
    	// matching onTouchEvent's atan2 + 180. The thirteenth entry repeats the first so the
    	// gradient closes without a seam.
    	int[] colors = new int[13];
    	float[] tmp = new float[]{0, 1, 1};
    	for (int i = 0; i < colors.length; i++) {
    		tmp[0] = (i * 30 + 180) % 360;
    		colors[i] = Color.HSVToColor(tmp);
    	}
    	colors[colors.length - 1] = colors[0];
    	
    	int WHITE_COLOR_ALPHA_0 = 0xffffff;
    	int WHITE_COLOR_ALPHA_FF = 0xffffffff;
    	
    	float cx = width / 2, cy = height / 2;
    	SweepGradient sweepGradient = new SweepGradient(cx, cy, colors, null);
		// Opaque white at the center fades to transparent at innerRadius over the hues, so
		// saturation rises from 0 at the center to 1 at the rim.
		RadialGradient radialGradient = new RadialGradient(cx, cy, innerRadius, 
				WHITE_COLOR_ALPHA_FF, WHITE_COLOR_ALPHA_0, Shader.TileMode.CLAMP);
		ComposeShader composeShader = new ComposeShader(sweepGradient, radialGradient, 
				PorterDuff.Mode.SRC_OVER);
		
		ringPaint.setShader(composeShader);
    	Canvas canvas = new Canvas(bitmap);
		canvas.drawCircle(cx, cy, innerRadius, ringPaint);
    	
    	return bitmap;
    }
    
    /**
     * Deal with hue wheel and lightness arc touch event.
     */
    @Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
    	
		int action = motionEvent.getAction();
		int x = (int) motionEvent.getX();
		int y = (int) motionEvent.getY();
		
		int width = getWidth();
    	int height = getHeight();

		switch (action) {
		    case MotionEvent.ACTION_DOWN:
		    case MotionEvent.ACTION_MOVE:
		    	int xPos = x - width / 2;
		    	int yPos = y - height / 2;
		    	// The distance from the center picks the region. Within innerRadius it edits hue
		    	// and saturation, and on the right half beyond middleRadius it edits lightness.
		    	// Touches elsewhere change nothing but are still consumed.
		    	double dis = Math.sqrt(xPos * xPos + yPos * yPos);
		    	// select hue and saturation on the wheel.
		    	if (dis <= innerRadius) {
		    		// atan2 spans -180..180 degrees, so adding 180 yields 0..360: straight right
		    		// gives 180 and straight left gives 360.
		    		hsv[0] = (float) (Math.toDegrees(Math.atan2(yPos, xPos)) + 180f);
		    		hsv[1] = Math.max(0f, Math.min(1f, (float) (dis / innerRadius)));
		    		invalidate();
		    	} else if (x >= width / 2 && dis >= middleRadius) {
		    		// select lightness on the outer arc.
		    		hsv[2] = (float) Math.max(0, Math.min(1, Math.atan2(yPos, xPos) / Math.PI + 0.5));
		    		invalidate();
		    	}
		        break;
		    default:
		    	return super.onTouchEvent(motionEvent);
		}
		
		return true;
	}
	
	/**
	 * Set initial color of the view.
	 */
	public void setColor(int color) {
		// Fills hsv in place without requesting a redraw, so a visible view updates only at its
		// next invalidate.
		Color.colorToHSV(color, hsv);
	}
	
	public int getColor() {
		return Color.HSVToColor(hsv);
	}
	
	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		bundle.putFloatArray("color", hsv);
		bundle.putParcelable("super", super.onSaveInstanceState());
		return bundle;
	}
	
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			hsv = bundle.getFloatArray("color");
			super.onRestoreInstanceState(bundle.getParcelable("super"));
		} else {
			super.onRestoreInstanceState(state);
		}
	}
}

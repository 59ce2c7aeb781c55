/*
 * Wraps a ColorWheelView in an alert dialog with OK and Cancel buttons, and seeds the wheel with a
 * starting color. Both buttons share one listener. Cancel dismisses the dialog, and OK passes the
 * wheel's current color to the caller's ColorSelectedListener.
 */
package view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

public class ColorPickerDialog extends AlertDialog{
	
	/**
	 * Called only from the OK button, so it must be non-null whenever OK can be pressed.
	 */
	private final ColorSelectedListener callback;
	private ColorWheelView picker;
	private DialogInterface.OnClickListener listener = new ButtonClickListener();

	public ColorPickerDialog(Context context, int color, ColorSelectedListener callback) {
		super(context);
		this.callback = callback;
		RelativeLayout relativeLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		picker = new ColorWheelView(context);
		// Set before the dialog is shown, so the wheel's first draw already reflects the starting
		// color.
		picker.setColor(color);
		relativeLayout.addView(picker, relativeParams);
		setButton(AlertDialog.BUTTON_POSITIVE, context.getString(android.R.string.ok), listener);
		setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), listener);
		setView(relativeLayout);
	}
	
	public interface ColorSelectedListener {
		public void onColorSelected(int color);
	}
	
	class ButtonClickListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case BUTTON_NEGATIVE:
				dialog.dismiss();
				break;
			case BUTTON_POSITIVE:
				callback.onColorSelected(picker.getColor());
				break;
			default:
				break;
			}
		}
	}
}

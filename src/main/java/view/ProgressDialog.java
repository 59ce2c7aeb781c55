/*
 * Shows a non-cancelable progress dialog with a message, a progress view and a slot for a native
 * ad. The layout and every size are set in onCreate, which runs when the dialog is first shown, so
 * the view fields stay null until then. Sizes scale from a 720×1280 design using the configured
 * design width and height.
 */
package view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerel.art.blend.box.window.multi.R;

import app.config.AdManager;
import app.config.AppConfig;

public class ProgressDialog extends Dialog{
	Context context;
	
	LinearLayout layout;
	ProgressView progressView;
	FrameLayout adContainer;
	TextView messageText;
	
	AppConfig config = AppConfig.getInstance();
	
	public ProgressDialog(Context context) {
		super(context, R.style.Dialog_Theme);
		this.context = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Requested before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.progress);
		setCancelable(false);
		
		layout = (LinearLayout)findViewById(R.id.main_linear);
		progressView = (ProgressView)findViewById(R.id.progressBar);
		adContainer = (FrameLayout)findViewById(R.id.adbar);
		messageText = (TextView)findViewById(R.id.compressing_text);
		
		// Raw pixels: 25 at width 720, and 37 at width 1080 after integer division.
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25 * config.designWidth / 720);
		messageText.setTypeface(config.typeface);
		
		// Full width minus 40/720 of it on each side; at a width of 720 this gives 640 wide with
		// 40px margins.
		int w = config.designWidth - 80 * config.designWidth / 720;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		params.leftMargin = params.rightMargin = 40 * config.designWidth / 720;
		layout.setLayoutParams(params);
		
		int padding = 7 * config.designWidth / 720;
		layout.setPadding(padding, padding, padding, padding);
		
		int progressSize = 200 * config.designWidth / 720;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(progressSize, progressSize);
		// Vertical margins scale with design height rather than width; at a height of 1920 they
		// come to 10 and 18 px.
		layoutParams.topMargin = 7 * config.designHeight / 1280;
		layoutParams.bottomMargin = 12 * config.designHeight / 1280;
		progressView.setLayoutParams(layoutParams);
	}
	
	/**
	 * Must be called after the dialog has been shown, since adContainer is assigned only in
	 * onCreate.
	 */
	public void showAd(){
		AdManager.getInstance().showNativeAd(context, adContainer, R.layout.native_progress);
	}
}

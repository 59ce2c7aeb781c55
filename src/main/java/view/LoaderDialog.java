/*
 * Shows a title-less, non-cancelable loading dialog built from the loader layout, and sizes its
 * frame and progress view from the configured design width. show and dismiss check the showing
 * state first, so repeated calls do nothing. Any exception they raise is printed rather than
 * passed on.
 */
package view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;

import com.bramerel.art.blend.box.window.multi.R;

import app.config.AppConfig;

public class LoaderDialog {
	AppConfig config = AppConfig.getInstance();
	Activity activity;

	Dialog dialog;

	public LoaderDialog(Activity activity) {
		this.activity = activity;
		dialog = new Dialog(this.activity, R.style.Theme_Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.loader);
		dialog.setCancelable(false);

		FrameLayout frameLayout = (FrameLayout) dialog.findViewById(R.id.frame);
		ProgressView progressView = (ProgressView) dialog.findViewById(R.id.progressBar1);

		// Scales from a 720-wide design: at designWidth 1080 the frame is 405 px and the progress
		// view below is 150 px.
		int frameSize = 270 * config.designWidth / 720;
		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(frameSize, frameSize, Gravity.CENTER);
		frameLayout.setLayoutParams(frameParams);

		int progressSize = 100 * config.designWidth / 720;
		FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(progressSize, progressSize, Gravity.CENTER);
		progressView.setLayoutParams(progressParams);
	}

	public void show() {
		try {
			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

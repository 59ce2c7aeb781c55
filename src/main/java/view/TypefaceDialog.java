/*
 * Shows an alert dialog whose only content is a list of the given typefaces, rendered through
 * FontAdapter. The dialog registers itself as the adapter's click listener and forwards each
 * clicked position unchanged to the caller's TypefaceSelectedListener. It does not dismiss itself
 * on a click.
 */
package view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.adapter.FontAdapter;

public class TypefaceDialog extends AlertDialog implements FontAdapter.OnFontClickListener {
	Context context;
	Typeface[] typefaces;
	TypefaceSelectedListener listener;

	public interface TypefaceSelectedListener {
		public void onTypefaceSelected(int position);
	}

	@Override
	public void onFontClick(int position) {
		// listener must be non-null, since every font click calls it.
		listener.onTypefaceSelected(position);
	}

	public TypefaceDialog(Context context, Typeface[] typefaces, TypefaceSelectedListener listener) {
		super(context);
		this.context = context;
		this.typefaces = typefaces;
		this.listener = listener;
		RelativeLayout layout = new RelativeLayout(this.context);
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		ListView listView = new ListView(this.context);
		listView.setAdapter(new FontAdapter(this.context, this.typefaces, this));
		layout.addView(listView, relativeParams);
		setView(layout);
	}
}

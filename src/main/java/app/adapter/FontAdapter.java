/*
 * Adapter for a list widget that shows one row per given typeface and highlights the row whose
 * position equals AppHelper.getFontIndex(). getView reuses convertView when one is offered and
 * keeps its found views in a FontViewHolder tag, so sizing and view lookups run only when a row is
 * first inflated. Everything that depends on position is applied on every call: the typeface, the
 * highlight and the click listener.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerel.art.blend.box.window.multi.R;

import app.config.AppConfig;
import helper.AppHelper;

public class FontAdapter extends BaseAdapter {

    Context context;
    Typeface[] typefaces;
    OnFontClickListener listener;
    AppConfig settings = AppConfig.getInstance();

    public FontAdapter(Context context, Typeface[] typefaces, OnFontClickListener listener) {
        this.context = context;
        this.typefaces = typefaces;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return typefaces.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the typeface.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        FontViewHolder holder;
        // No view to reuse, so the row is inflated, sized and tagged with its holder.
        if (convertView == null){
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.text_item, parent, false);
            holder = new FontViewHolder();

            holder.container = (LinearLayout)convertView.findViewById(R.id.main_linear);
            holder.name = (TextView)convertView.findViewById(R.id.name);

            // The row is 120 px tall at design height 1280; the text is 50 px at design width 720.
            int height = (settings.designHeight*120)/1280;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height);
            holder.container.setLayoutParams(lp);

            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50*settings.designWidth/720);

            convertView.setTag(holder);
        }
        else
            holder = (FontViewHolder)convertView.getTag();

        holder.name.setTypeface(typefaces[position]);
        // The font index is read each time getView runs, so the grey highlight moves only when the
        // list redraws its rows.
        if (position==AppHelper.getFontIndex())
            holder.container.setBackgroundColor(Color.parseColor("#CCCCCC"));
        else
            holder.container.setBackgroundColor(Color.parseColor("#FFFFFF"));

        // The listener is replaced on every call because a reused view may last have shown another
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFontClick(position);
            }
        });

        return convertView;
    }

    public interface OnFontClickListener
    {
        void onFontClick(int position);
    }

    public class FontViewHolder
    {
        LinearLayout container;
        TextView name;
    }
}

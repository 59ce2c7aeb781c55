/*
 * Shows the given mode names as square text cells, with one highlighted in black with white text
 * and the rest white with black text. selected starts at 0. A tap reports the position to
 * OnModeSelectedListener and then moves the highlight itself through setSelected, which rebinds
 * every row. Callers can also call setSelected directly, which moves the highlight without
 * invoking the listener.
 */
package app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.art.blend.box.window.multi.R;

import app.config.AppConfig;

public class ModeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    String[] modes;
    OnModeSelectedListener listener;
    int selected = 0;
    AppConfig settings = AppConfig.getInstance();

    public ModeAdapter(Context context, String[] modes, OnModeSelectedListener listener) {
        this.context = context;
        this.modes = modes;
        this.listener = listener;
    }

    /**
     * notifyDataSetChanged redraws both the old and the new highlighted row. A pos outside the
     * array highlights nothing.
     */
    public void setSelected(int pos)
    {
        selected = pos;
        notifyDataSetChanged();
    }

    @Override
    public ModeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mode_item,
                parent, false);
        return new ModeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ModeViewHolder holder = (ModeViewHolder)viewHolder;
        holder.label.setText(modes[position]);

        // Colours are set in both branches because a recycled holder may carry the previous
        // highlight.
        if (selected==position)
        {
            holder.label.setBackgroundColor(context.getResources().getColor(R.color.colorBlack));
            holder.label.setTextColor(context.getResources().getColor(R.color.colorWhite));
        }
        else
        {
            holder.label.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            holder.label.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the highlight moves, so during the callback the
                // selected field still holds the previous position.
                listener.onModeSelected(position);
                setSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return modes.length;
    }

    public interface OnModeSelectedListener
    {
        void onModeSelected(int position);
    }

    public class ModeViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout container;
        TextView label;

        public ModeViewHolder(View itemView) {
            super(itemView);

            container = (LinearLayout)itemView.findViewById(R.id.main_linear);
            label = (TextView)itemView.findViewById(R.id.name);

            // In pixels: 35 px at a design width of 720.
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35*settings.designWidth/720);
            // The shared AppConfig typeface is applied once per holder.
            label.setTypeface(settings.typeface);

            // Square cells of one sixth of the design width: 120 px at 720, with 5 px padding.
            int width = settings.designWidth/6;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width);
            container.setLayoutParams(lp);
            container.setPadding((5*settings.designWidth)/720, (5*settings.designWidth)/720,
                    (5*settings.designWidth)/720, (5*settings.designWidth)/720);
        }
    }
}

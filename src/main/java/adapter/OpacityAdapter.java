/*
 * Binds a list of StringPair effects to shared TileHolder tiles and shows a mark on one position.
 * The adapter never moves the mark by itself: taps go to the listener, and only
 * setSelectedPosition changes which tile is marked and rebinds the rows.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model.StringPair;

import java.util.ArrayList;

/**
 * Effect tiles, each showing its pair's first URL. A tap only reports the position; the caller
 * moves the mark with setSelectedPosition.
 */
public class OpacityAdapter extends RecyclerView.Adapter<TileHolder> {

    Context context;
    ArrayList<StringPair> effects;
    OnOpacitySelectedListener listener;
    /**
     * No effect is applied at first, so no tile is marked.
     */
    int selectedPosition = -1;

    public OpacityAdapter(Context context, ArrayList<StringPair> effects, OnOpacitySelectedListener listener) {
        this.context = context;
        this.effects = effects;
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinds every row, so the old marked tile loses its mark and the new one gains it; -1
        // clears the mark.
        notifyDataSetChanged();
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TileHolder(parent);
    }

    @Override
    public void onBindViewHolder(TileHolder holder, final int position) {
        // Only the pair's first string is read here.
        holder.show(context, effects.get(position).getFirst());
        holder.mark(selectedPosition == position);
        holder.frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time.
                listener.onSelect(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return effects.size();
    }

    public interface OnOpacitySelectedListener {
        void onSelect(int position);
    }
}

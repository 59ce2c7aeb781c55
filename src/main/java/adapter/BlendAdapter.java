/*
 * Binds a list of title strings to shared TileHolder tiles and keeps one marked position in the
 * adapter. Every bind sets the tile's image and mark, then installs a click handler that calls the
 * listener before moving the mark and rebinding all rows.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Category tiles: tile 0 is "no", the others show their title image. A tap reports the position,
 * then marks the tile.
 */
public class BlendAdapter extends RecyclerView.Adapter<TileHolder> {

    Context context;
    ArrayList<String> titles;
    OnBlendSelectedListener listener;
    /**
     * Starts at 0, so the fixed first tile is marked before any tap.
     */
    int selectedPosition = 0;

    public BlendAdapter(Context context, ArrayList<String> titles, OnBlendSelectedListener listener) {
        this.context = context;
        this.titles = titles;
        this.listener = listener;
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TileHolder(parent);
    }

    @Override
    public void onBindViewHolder(TileHolder holder, final int position) {
        // titles.get(0) is never read, yet getItemCount counts it, so titles needs an entry at
        // index 0.
        if (position == 0)
            holder.showNo();
        else
            holder.show(context, titles.get(position));
        holder.mark(selectedPosition == position);
        holder.frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelect(position);
                selectedPosition = position;
                // Rebinds every row, since both the old and the new marked tile must update.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    public interface OnBlendSelectedListener {
        void onSelect(int position);
    }
}

/*
 * Binds a list of layer strings to shared TileHolder tiles and keeps one marked index. Each bind
 * draws the tile and its mark and wires a tap that calls the listener, then moves the mark through
 * setSelectedIndex.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Layer tiles, each showing its layer URL. A tap reports the position, then marks the tile.
 */
public class LayerAdapter extends RecyclerView.Adapter<TileHolder> {

    Context context;
    ArrayList<String> layerNames;
    OnLayerSelectedListener listener;
    /**
     * Java's default of 0 marks the first tile until setSelectedIndex is called.
     */
    int selectedIndex;

    public LayerAdapter(Context context, ArrayList<String> layerNames, OnLayerSelectedListener listener) {
        this.context = context;
        this.layerNames = layerNames;
        this.listener = listener;
    }

    /**
     * -1 marks no tile.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // Rebinds every row, because the previously marked tile and the new one both change.
        notifyDataSetChanged();
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TileHolder(parent);
    }

    @Override
    public void onBindViewHolder(TileHolder holder, final int position) {
        holder.show(context, layerNames.get(position));
        holder.mark(selectedIndex == position);
        holder.frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time, and the listener runs before the
                // mark moves.
                listener.onLayerClick(position);
                setSelectedIndex(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return layerNames.size();
    }

    public interface OnLayerSelectedListener {
        void onLayerClick(int position);
    }
}

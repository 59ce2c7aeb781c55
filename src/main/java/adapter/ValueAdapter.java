/*
 * Binds integer effect ids to shared TileHolder tiles and adds a lock badge to each tile's border
 * view when the holder is made. Each bind picks the image, sets the mark from selectedPosition and
 * shows or hides the lock from config.pathLabels at the same position.
 */
package adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.art.blend.box.window.multi.R;

import app.config.AppConfig;

import java.util.ArrayList;

/**
 * SquareActivity's effect tiles: tile 0 is "no", the others show the preview of their effect id.
 * A tap only reports the position; the caller moves the mark once the effect is open.
 */
public class ValueAdapter extends RecyclerView.Adapter<TileHolder> {

    Context context;
    ArrayList<Integer> ids;
    OnValueSelectedListener listener;
    /**
     * Starts at 0, so the no tile is marked until setSelectedPosition names another.
     */
    int selectedPosition = 0;
    AppConfig config = AppConfig.getInstance();

    public ValueAdapter(Context context, ArrayList<Integer> ids, OnValueSelectedListener listener) {
        this.context = context;
        this.ids = ids;
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinds every row so the old and new marked tiles both update.
        notifyDataSetChanged();
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TileHolder holder = new TileHolder(parent);
        // The lock is a small square in the top right corner: 40 px at a design width of 720.
        int lockSize = 40 * config.designWidth / 720;
        // At a 1080 design width the lock is 60 px.
        holder.border.setLayoutParams(new FrameLayout.LayoutParams(lockSize, lockSize, Gravity.RIGHT | Gravity.TOP));
        // Set once per holder; binds only change its visibility.
        holder.border.setImageResource(R.drawable.lock);
        return holder;
    }

    @Override
    public void onBindViewHolder(TileHolder holder, final int position) {
        // ids.get(0) is never read but is counted by getItemCount; pathLabels is read at the same
        // position, so it needs at least as many entries as ids.
        if (position == 0)
            holder.showNo();
        else
            holder.show(context, config.resolvePreviewPath(ids.get(position)));
        holder.mark(selectedPosition == position);
        // "1" marks a locked effect; read on every bind, so a rebind after an unlock shows it open.
        holder.border.setVisibility(config.pathLabels[position].equals("1") ? View.VISIBLE : View.GONE);

        holder.frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onValue(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ids.size();
    }

    public interface OnValueSelectedListener {
        void onValue(int position);
    }
}

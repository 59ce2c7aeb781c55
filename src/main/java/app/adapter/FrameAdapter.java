/*
 * Binds StringPair effects to effect_item tiles in a RecyclerView and keeps one marked index.
 * onCreateViewHolder and onBindViewHolder only delegate to inflateHolder and bindItem, which are
 * public. Each bind picks the image, sets the mark from selectedIndex and installs a tap that
 * calls the listener and then setSelectedIndex, which rebinds every row. Holder sizes come from
 * the shared config at creation, so a bind touches only the image, spinner, mark and click
 * handler.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.art.blend.box.window.multi.R;

import app.config.AppConfig;
import app.model.StringPair;

import java.util.ArrayList;

/**
 * Row 0 always shows the R.drawable.no image and never reads effects.get(0), but getItemCount
 * still counts it, so the list needs an entry at index 0 for the first loaded effect to sit at
 * position 1.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.EffectViewHolder> {

    /**
     * The caller's list is kept, not copied, so changes to it reach the tiles on the next notify
     * call.
     */
    ArrayList<StringPair> effects;
    /**
     * Called on every tap with the tapped position.
     */
    OnEffectSelectedListener listener;
    Context context;
    /**
     * Starts at 0, so the fixed first tile is marked as selected until setSelectedIndex is called.
     */
    int selectedIndex = 0;
    /**
     * Shared config, read by each holder for the design width and height.
     */
    AppConfig config = AppConfig.getInstance();

    public FrameAdapter(Context context, ArrayList<StringPair> effects, OnEffectSelectedListener listener) {
        this.context = context;
        this.effects = effects;
        this.listener = listener;
    }


    /**
     * Rebinds every row because both the previously marked row and the new one must update their
     * mark. The index is not range-checked.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(EffectViewHolder holder, int position) {
        bindItem(holder, position);
    }


    /**
     * Inflated with attachToRoot false, as RecyclerView attaches item views itself.
     */
    public EffectViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.effect_item, parent, false);
        return new EffectViewHolder(view);
    }

    /**
     * Both parameters are final because the anonymous listeners read them after this method
     * returns.
     */
    public void bindItem(final EffectViewHolder holder, final int position) {
        if (position == 0) {
            holder.progress.setVisibility(View.GONE);
            holder.thumb.setImageResource(R.drawable.no);
        } else {
            // Only the pair's first string is used, as the image source for this tile.
            String path = effects.get(position).getFirst();
            // The spinner is shown before the load starts and hidden once the load succeeds or
            // fails.
            holder.progress.setVisibility(View.VISIBLE);

            // SOURCE keeps the original download on disk, so rebinding a tile does not need to
            // fetch it again.
            com.bumptech.glide.Glide.with(context)
                    .load(path)
                    .asBitmap()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                    .listener(new com.bumptech.glide.request.RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
                            holder.progress.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            holder.progress.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(holder.thumb);

        }

        // Both branches are needed because recycled holders keep the visibility from their last
        // bind.
        if (selectedIndex == position) {
            holder.selectMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectMark.setVisibility(View.GONE);
        }

        // Position is captured at bind time. The listener runs before the selection is updated and
        // the rows rebind.
        holder.frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onEffectSelected(position);
                // For example, tapping row 3 while row 1 is marked calls onEffectSelected(3), then
                // marks row 3 and unmarks row 1 in one full rebind.
                setSelectedIndex(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Includes row 0, so a list of 6 pairs shows the no tile plus 5 effects at positions 1 to
        // 5.
        return effects.size();
    }


    /**
     * Receives the tapped adapter position, where 0 is the fixed no tile.
     */
    public interface OnEffectSelectedListener {
        void onEffectSelected(int index);
    }

    public class EffectViewHolder extends RecyclerView.ViewHolder {
        FrameLayout frame;
        ImageView thumb, selectMark, border;
        ProgressBar progress;

        /**
         * Inner, non-static class because it reads the adapter's context and config.
         */
        public EffectViewHolder(View itemView) {
            // Views are looked up once here and reused across binds; the fog colour set below
            // shows behind the thumbnail while no image covers it.
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.thumb_image);
            frame = (FrameLayout) itemView.findViewById(R.id.main_frame);
            selectMark = (ImageView) itemView.findViewById(R.id.select_image);
            border = (ImageView) itemView.findViewById(R.id.border);
            progress = (ProgressBar) itemView.findViewById(R.id.progressBar);

            // adjust size
            thumb.setBackgroundColor(context.getResources().getColor(R.color.crop_fog));


            int itemHeight = config.designHeight * 150 / 1280;
            // Tiles are square, with the width used for both sides: 720 / 5.5 = 130.9, truncated
            // to 130 px.
            int itemWidth = (int) ((double) config.designWidth / 5.5);
            // These FrameLayout params replace the ones from the layout file.
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(itemWidth, itemWidth);
            frame.setLayoutParams(params);


            // 5 px at a 720 design width. Integer division scales it down, so 1080 gives 7.
            int pad = 5 * config.designWidth / 720;
            frame.setPadding(pad, pad, pad, pad);

            // 50 px at a 1280 design height, so 1920 gives 75. It is centred inside the tile
            // frame.
            int progressSize = config.designHeight * 50 / 1280;
            ViewGroup.LayoutParams progressParams = new FrameLayout.LayoutParams(progressSize, progressSize, Gravity.CENTER);
            progress.setLayoutParams(progressParams);

        }
    }
}

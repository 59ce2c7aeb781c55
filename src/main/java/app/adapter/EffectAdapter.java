/*
 * Shows one thumbnail per entry of the shared AppConfig.filters list and marks one of them as
 * selected. Both the item count and the thumbnail source come from that singleton list, so the
 * adapter holds no data of its own and list changes need a notify call to appear. selectedPosition
 * starts at 0, so the first entry is marked until setSelectedPosition is called. Taps only report
 * a position through OnEffectClickListener.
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

public class EffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    OnEffectClickListener listener;
    int selectedPosition = 0;
    AppConfig settings = AppConfig.getInstance();

    public EffectAdapter(Context context, OnEffectClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * notifyDataSetChanged rebinds every row, which is what hides the mark on the previously
     * selected one. There is no range check; a pos that matches no row leaves every row unmarked.
     */
    public void setSelectedPosition(int pos)
    {
        selectedPosition = pos;
        notifyDataSetChanged();
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.effect_item, parent, false);
        return new EffectViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        EffectViewHolder holder = (EffectViewHolder) viewHolder;

        // Loads the string in field a of the filter entry at this position.
        final String url = (settings.filters.get(position)).a;
        holder.progress.setVisibility(View.VISIBLE);
        com.bumptech.glide.Glide.with(this.context).load(url).
                asBitmap().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).listener(new com.bumptech.glide.request.RequestListener<String, Bitmap>() {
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
        }).into(holder.thumb);

        // Visibility is set in both branches because holders are recycled, so exactly the row
        // equal to selectedPosition shows the mark.
        if (selectedPosition==position)
            holder.selectImage.setVisibility(View.VISIBLE);
        else
            holder.selectImage.setVisibility(View.GONE);

        // A tap does not move the mark itself; the listener has to call setSelectedPosition for
        // that.
        holder.frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEffectClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return settings.filters.size();
    }

    public interface OnEffectClickListener
    {
        void onEffectClick(int pos);
    }

    public class EffectViewHolder extends RecyclerView.ViewHolder
    {
        FrameLayout frame;
        ImageView thumb;
        ImageView selectImage;
        ImageView border;
        ProgressBar progress;

        public EffectViewHolder(View itemView) {
            super(itemView);

            frame = (FrameLayout)itemView.findViewById(R.id.main_frame);
            thumb = (ImageView)itemView.findViewById(R.id.thumb_image);
            selectImage = (ImageView)itemView.findViewById(R.id.select_image);
            border = (ImageView)itemView.findViewById(R.id.border);
            progress = (ProgressBar)itemView.findViewById(R.id.progressBar);

            int borderHeight = (150*settings.designHeight)/1280;
            // Square cells of one fifth of the design width: 144 px at 720.
            int width = settings.designWidth/5;
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(width,width);
            frame.setLayoutParams(frameParams);

            // Padding is 5 px at width 720 and 7 px at 1080, since 7.5 is truncated.
            frame.setPadding((5*settings.designWidth)/720,(5*settings.designWidth)/720,(5*settings.designWidth)/720,(5*settings.designWidth)/720);
            // The spinner is 50 px at design height 1280, centred in the cell.
            int progressSize = (50*settings.designHeight)/1280;
            FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(progressSize,progressSize,Gravity.CENTER);
            progress.setLayoutParams(progressParams);
        }
    }
}

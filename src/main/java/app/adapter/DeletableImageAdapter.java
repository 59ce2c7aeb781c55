/*
 * Shows a list of image paths as square tiles, each loaded with Glide and overlaid with a delete
 * icon. onCreateViewHolder inflates R.layout.list, and the ImageViewHolder constructor sizes the
 * tile once per holder from AppConfig's design dimensions. onBindViewHolder then starts the image
 * load and sends taps on the tile or on the icon to the OnImageActionListener along with the row
 * position. The adapter keeps a reference to the caller's paths list rather than its own data, so
 * getItemCount follows that list, and a change to it shows only after a RecyclerView notify call.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.art.blend.box.window.multi.R;

import app.config.AppConfig;

import java.util.ArrayList;

public class DeletableImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<String> paths;
    OnImageActionListener listener;
    /**
     * Singleton whose designWidth and designHeight scale every size set in the holder.
     */
    AppConfig settings = AppConfig.getInstance();

    public DeletableImageAdapter(Context context, ArrayList<String> paths, OnImageActionListener listener) {
        this.context = context;
        this.paths = paths;
        this.listener = listener;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list, parent, false);
        return new ImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ImageViewHolder holder = (ImageViewHolder)viewHolder;
        String path = paths.get(position);
        // The spinner is shown again on each bind because a recycled holder may have had it
        // hidden; both Glide callbacks hide it when the load ends.
        holder.progress.setVisibility(View.VISIBLE);
        // SOURCE keeps the original fetched data in the disk cache. Both callbacks return false,
        // so Glide still delivers the result to holder.image itself.
        com.bumptech.glide.Glide.with(this.context).load(path).asBitmap().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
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
        }).into(holder.image);

        // Listeners are set again on every bind so a recycled holder reports its new row. The
        // position is the one captured when the row was bound.
        holder.frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onImageClick(position);
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    /**
     * Callers receive only row positions and must look up the path in their own list.
     */
    public interface OnImageActionListener
    {
        void onImageClick(int position);
        void onDeleteClick(int position);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder
    {
        FrameLayout frame;
        ImageView image;
        ProgressBar progress;
        ImageView deleteButton;

        public ImageViewHolder(View itemView) {
            super(itemView);

            frame = (FrameLayout)itemView.findViewById(R.id.main_frame);
            image = (ImageView)itemView.findViewById(R.id.main_image);
            progress = (ProgressBar)itemView.findViewById(R.id.main_progress);
            deleteButton = (ImageView)itemView.findViewById(R.id.delete);

            // The delete icon is made visible here, whatever the inflated layout sets.
            deleteButton.setVisibility(View.VISIBLE);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Fits two tiles per row, each half the design width minus a gap scaled by height. At
            // 720x1280 this gives 360 - 2 = 358 px, and the 1 px side margins bring each tile back
            // to 360.
            int widthHeight = (settings.designWidth/2) - (2*settings.designHeight)/1280;
            LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(widthHeight,widthHeight);
            // Margins are 1 px at a design height of 1280 and 2 px at 2560; below 1280 they drop
            // to 0.
            frameParams.bottomMargin = (1*settings.designHeight)/1280;
            frameParams.leftMargin = (1*settings.designHeight)/1280;
            frameParams.rightMargin = (1*settings.designHeight)/1280;
            frame.setLayoutParams(frameParams);

            int iconSize = (60*settings.designWidth)/720;
            // The two Gravity flags use separate bits, so adding them equals OR-ing them and pins
            // the icon to the bottom-right corner. The icon is 60 px at width 720 and 90 px at
            // 1080.
            FrameLayout.LayoutParams deleteParams = new FrameLayout.LayoutParams(iconSize,iconSize, Gravity.RIGHT + Gravity.BOTTOM);
            deleteButton.setLayoutParams(deleteParams);
        }
    }
}

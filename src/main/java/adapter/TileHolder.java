/*
 * Builds one tile from the effect_item layout, looks up its frame, thumbnail, mark, border and
 * spinner once, and sizes them from the shared config. Adapters then call showNo or show to fill
 * the image, and mark, on every bind. The fields are package-visible so ValueAdapter can restyle
 * the border.
 */
package adapter;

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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.config.AppConfig;

/**
 * The effect_item tile the tile lists share, sized as in FrameAdapter: a square of 1/5.5 of the
 * design width.
 */
class TileHolder extends RecyclerView.ViewHolder {
    FrameLayout frame;
    ImageView thumb, selectMark, border;
    ProgressBar progress;

    TileHolder(ViewGroup parent) {
        // Inflated without attaching, since the RecyclerView adds the view itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.effect_item, parent, false));
        AppConfig config = AppConfig.getInstance();
        frame = (FrameLayout) itemView.findViewById(R.id.main_frame);
        thumb = (ImageView) itemView.findViewById(R.id.thumb_image);
        selectMark = (ImageView) itemView.findViewById(R.id.select_image);
        border = (ImageView) itemView.findViewById(R.id.border);
        progress = (ProgressBar) itemView.findViewById(R.id.progressBar);
        // The fog colour shows behind the thumbnail, for example while its image is still loading.
        thumb.setBackgroundColor(parent.getContext().getResources().getColor(R.color.crop_fog));

        // 720 / 5.5 = 130.9, truncated to 130 px per side.
        int itemWidth = (int) ((double) config.designWidth / 5.5);
        frame.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, itemWidth));
        // 5 px at a 720 design width; 1080 gives 7 after integer division.
        int pad = 5 * config.designWidth / 720;
        frame.setPadding(pad, pad, pad, pad);
        // 50 px at a 1280 design height, 75 at 1920, centred in the tile.
        int progressSize = config.designHeight * 50 / 1280;
        progress.setLayoutParams(new FrameLayout.LayoutParams(progressSize, progressSize, Gravity.CENTER));
    }

    /**
     * The fixed first tile of a list that starts with "no".
     */
    void showNo() {
        // The spinner is hidden because a recycled tile may still show it from an earlier load.
        progress.setVisibility(View.GONE);
        thumb.setImageResource(R.drawable.no);
    }

    /**
     * The spinner shows until the image is ready or its load has failed.
     */
    void show(Context context, String url) {
        progress.setVisibility(View.VISIBLE);
        // Both callbacks return false, so Glide still handles the target itself and sets the
        // bitmap into thumb on success.
        Glide.with(context).load(url).asBitmap().listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                progress.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                progress.setVisibility(View.GONE);
                return false;
            }
        }).into(thumb);
    }

    /**
     * Set on every bind, since a recycled tile keeps the mark of its last position.
     */
    void mark(boolean selected) {
        selectMark.setVisibility(selected ? View.VISIBLE : View.GONE);
    }
}

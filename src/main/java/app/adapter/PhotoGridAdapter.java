/*
 * Shows a grid of local image paths as half-width square tiles, with entries equal to a fixed
 * marker string replaced by a native ad slot that AdManager fills using the native_image layout.
 * Photo paths are loaded as files with Glide, with empty_photo as the placeholder, and the caption
 * view of the shared list layout is hidden in every holder. onBindViewHolder sets the visibility
 * of adBar and frame in both branches, because holders are recycled between ad and photo rows.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.art.blend.box.window.multi.R;

import app.config.AdManager;
import app.config.AppConfig;

import java.io.File;
import java.util.ArrayList;

public class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<String> paths;
    OnGridPhotoClickListener listener;
    AppConfig settings = AppConfig.getInstance();

    public PhotoGridAdapter(Context context, ArrayList<String> paths, OnGridPhotoClickListener listener) {
        this.context = context;
        this.paths = paths;
        this.listener = listener;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list, parent, false);
        return new GridViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        GridViewHolder holder = (GridViewHolder)viewHolder;

        String path = paths.get(position);
        // This entry holds an ad slot rather than a photo.
        if(path.equals("r6Y2YXNBfZ5D/Jhuj7ochMR4f1mSl5uprrMBQhEeJUJtUSa9Od"))
        {
            // The ad bar has the same square size as a photo tile, so ad rows keep the grid even.
            holder.adBar.setVisibility(View.VISIBLE);
            holder.frame.setVisibility(View.GONE);

            AdManager.getInstance().showNativeAd(context, holder.adBar, R.layout.native_image);
        }
        else {
            holder.adBar.setVisibility(View.GONE);
            holder.frame.setVisibility(View.VISIBLE);
            // Loads the same path read above as a local File.
            com.bumptech.glide.Glide.with(this.context).load(new File(paths.get(position)))
                    .asBitmap().placeholder(R.drawable.empty_photo).into(holder.image);

            // The listener is called without a null check, so it must be non-null whenever a photo
            // is tapped.
            holder.frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a photo reports onPhotoClick with the position captured at bind
                    // time.
                    listener.onPhotoClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public interface OnGridPhotoClickListener
    {
        void onPhotoClick(int position);
    }

    public class GridViewHolder extends RecyclerView.ViewHolder
    {
        FrameLayout frame;
        ImageView image;
        ProgressBar progress;
        TextView text;
        FrameLayout adBar;

        public GridViewHolder(View itemView) {
            super(itemView);

            frame = (FrameLayout)itemView.findViewById(R.id.main_frame);
            image = (ImageView)itemView.findViewById(R.id.main_image);
            progress = (ProgressBar)itemView.findViewById(R.id.main_progress);
            text = (TextView)itemView.findViewById(R.id.main_text);
            adBar = (FrameLayout)itemView.findViewById(R.id.adbar);

            // Grid tiles carry no caption, so the text view is hidden once per holder.
            text.setVisibility(View.GONE);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Half the design width minus a height-scaled gap: 360 - 2 = 358 px at 720x1280.
            int widthHeight = (settings.designWidth/2) - (2*settings.designHeight)/1280;
            LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(widthHeight,widthHeight);
            frameParams.topMargin = (1*settings.designHeight)/1280;
            frameParams.leftMargin = (1*settings.designHeight)/1280;
            frameParams.rightMargin = (1*settings.designHeight)/1280;
            frameParams.bottomMargin = (1*settings.designHeight)/1280;
            frame.setLayoutParams(frameParams);

            // The ad bar uses the same size and margins as the photo frame.
            LinearLayout.LayoutParams adBarParams = new LinearLayout.LayoutParams(widthHeight, widthHeight);
            adBarParams.topMargin = (1*settings.designHeight)/1280;
            adBarParams.bottomMargin = (1*settings.designHeight)/1280;
            adBarParams.leftMargin = (1*settings.designHeight)/1280;
            adBarParams.rightMargin = (1*settings.designHeight)/1280;
            adBar.setLayoutParams(adBarParams);
        }
    }
}

/*
 * Shows Label items as half-width square photo tiles with a caption. Entries whose name equals a
 * fixed marker string become native ad slots that AdManager fills. For photo rows, the item's
 * title is loaded as a local file with Glide and its name becomes the caption. onBindViewHolder
 * sets the visibility of the ad bar, the frame and the caption in both branches, because a holder
 * can be reused between photo and ad rows. Taps are reported only for photo rows, and only when a
 * listener was supplied.
 */
package app.adapter;

import android.content.Context;
import android.util.TypedValue;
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
import app.model.Label;

import java.io.File;
import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<Label> items;
    OnPhotoClickListener listener;
    AppConfig settings = AppConfig.getInstance();

    public PhotoAdapter(Context context, ArrayList<Label> items, OnPhotoClickListener listener){
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list, parent, false);
        return new PhotoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        PhotoViewHolder holder = (PhotoViewHolder) viewHolder;

        // This entry holds an ad slot rather than a photo.
        if (items.get(position).name.equals("r6Y2YXNBfZ5D/Jhuj7ochMR4f1mSl5uprrMBQhEeJUJtUSa9Od")){
            // Ad rows hide the photo and caption and let AdManager fill adBar using the
            // native_browse layout. No click listener is set here; one left by an earlier photo
            // binding sits on the hidden frame, which takes no taps while GONE.
            holder.adBar.setVisibility(View.VISIBLE);
            holder.frame.setVisibility(View.GONE);
            holder.text.setVisibility(View.GONE);

            AdManager.getInstance().showNativeAd(context, holder.adBar, R.layout.native_browse);
        }
        else {
            // Photo rows undo any ad layout a recycled holder may carry.
            holder.adBar.setVisibility(View.GONE);
            holder.frame.setVisibility(View.VISIBLE);
            holder.text.setVisibility(View.VISIBLE);
            // Glide treats title as a file path and shows empty_photo until the bitmap is ready.
            com.bumptech.glide.Glide.with(context).load(new File(items.get(position).title)).
                    asBitmap().placeholder(R.drawable.empty_photo).into(holder.image);
            holder.text.setText(items.get(position).name);

            holder.frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener is allowed; taps then do nothing.
                    if (listener!=null)
                    {
                        listener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnPhotoClickListener
    {
        void onItemClick(int position);
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder
    {
        FrameLayout frame;
        ImageView image;
        ProgressBar progress;
        TextView text;
        FrameLayout adBar;

        public PhotoViewHolder(View itemView) {
            super(itemView);

            frame = (FrameLayout)itemView.findViewById(R.id.main_frame);
            image = (ImageView)itemView.findViewById(R.id.main_image);
            progress = (ProgressBar)itemView.findViewById(R.id.main_progress);
            text = (TextView)itemView.findViewById(R.id.main_text);
            adBar = (FrameLayout) itemView.findViewById(R.id.adbar);

            text.setVisibility(View.VISIBLE);
            // In pixels, so the size follows designWidth: 28 px at 720, 42 px at 1080.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28*settings.designWidth/720);
            text.setTypeface(settings.typeface);

            image.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // The same half-width tile as the other grid adapters: 358 px at 720x1280.
            int widthHeight = (settings.designWidth/2) - (2*settings.designHeight)/1280;
            LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(widthHeight,widthHeight);
            frameParams.topMargin = (1*settings.designHeight)/1280;
            frameParams.leftMargin = (1*settings.designHeight)/1280;
            frameParams.rightMargin = (1*settings.designHeight)/1280;
            frameParams.bottomMargin = (1*settings.designHeight)/1280;
            frame.setLayoutParams(frameParams);

            // The caption strip is 80 px tall at design height 1280 and as wide as the tile.
            int textHeight = (80*settings.designHeight)/1280;
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(widthHeight,textHeight);
            textParams.bottomMargin = (1*settings.designHeight)/1280;
            textParams.leftMargin = (1*settings.designHeight)/1280;
            textParams.rightMargin = (1*settings.designHeight)/1280;
            text.setLayoutParams(textParams);

            // The ad bar is as tall as the tile plus the caption, 358 + 80 = 438 px at 720x1280,
            // so an ad row takes about the same space as a photo row.
            int adbarHeight = (80*settings.designHeight)/1280 + widthHeight;
            LinearLayout.LayoutParams adBarParams = new LinearLayout.LayoutParams(widthHeight,adbarHeight);
            adBarParams.topMargin = (1*settings.designHeight)/1280;
            adBarParams.bottomMargin = (1*settings.designHeight)/1280;
            adBarParams.leftMargin = (1*settings.designHeight)/1280;
            adBarParams.rightMargin = (1*settings.designHeight)/1280;
            adBar.setLayoutParams(adBarParams);
        }
    }
}

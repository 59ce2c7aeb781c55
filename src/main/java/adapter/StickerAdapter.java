/*
 * Binds sticker names to data-bound grid cells and reports taps. Each bind picks the image source
 * per name, preferring the app's private emoji folder over config.resolveThumbPath, and wires a
 * tap that hands the listener first the name, then the position. The holder sizes every cell from
 * config.designWidth when it is created, so binds only change the image and the click handler.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.art.blend.box.window.multi.R;
import com.bramerel.art.blend.box.window.multi.databinding.EmojiListItemBinding;
import com.bumptech.glide.Glide;

import app.config.AppConfig;

import java.io.File;
import java.util.ArrayList;

/**
 * Sticker cells of a seven column grid. Each shows the sticker's file in the "emoji" folder when
 * it is there, else the remote sticker.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

    Context context;
    ArrayList<String> names;
    OnStickerClickListener listener;
    /**
     * Shared config, read by the holders for the design width and by binds for the remote path.
     */
    AppConfig config = AppConfig.getInstance();

    public StickerAdapter(Context context, ArrayList<String> names, OnStickerClickListener listener) {
        this.context = context;
        this.names = names;
        this.listener = listener;
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EmojiListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.emoji_list_item, parent, false);
        return new StickerViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, final int position) {
        final String name = names.get(position);
        // On disk the name has a space where the URL has %20.
        File file = new File(context.getDir("emoji", Context.MODE_PRIVATE), name.replace("%20", " "));
        // A file saved there earlier wins; otherwise the unchanged name, still holding %20, goes
        // to resolveThumbPath.
        if (file.exists())
            Glide.with(context).load(file).into(holder.binding.thumbnail);
        else
            Glide.with(context).load(config.resolveThumbPath(name)).into(holder.binding.thumbnail);

        holder.binding.mainFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is reported before the position, so a listener handling both sees the
                // name first.
                listener.onStickerName(name);
                listener.onStickerClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public interface OnStickerClickListener {
        void onStickerClick(int position);
        void onStickerName(String name);
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        EmojiListItemBinding binding;

        public StickerViewHolder(EmojiListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The layout's delete control is hidden for every cell in this grid.
            binding.delete.setVisibility(View.GONE);

            // Seven square cells span the design width: 102 px each at 720.
            int width = config.designWidth / 7;
            binding.mainFrame.setLayoutParams(new FrameLayout.LayoutParams(width, width));
            // 5 px at 720; integer division gives 7 at a 1080 design width.
            int pad = 5 * config.designWidth / 720;
            binding.mainFrame.setPadding(pad, pad, pad, pad);
        }
    }
}

/*
 * Pager adapter that builds one page per path from R.layout.list, loads the image with Glide and
 * shows a spinner until the load ends. instantiateItem returns the page view itself as the page
 * key. That is why isViewFromObject compares with equals and destroyItem casts the key back to a
 * View to remove it. AppHelper.isFullSizePreview() chooses between an image that fills the page
 * and a fixed square sized from the design width. Pages are never reused; each call inflates a new
 * view.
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

import androidx.viewpager.widget.PagerAdapter;

import com.bramerel.art.blend.box.window.multi.R;

import helper.AppHelper;

import java.util.ArrayList;

import app.config.AppConfig;

public class ImagePagerAdapter extends PagerAdapter {

    Context context;
    ArrayList<String> paths;
    AppConfig settings = AppConfig.getInstance();

    public ImagePagerAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View view = LayoutInflater.from(context).inflate(R.layout.list, container, false);
        assert view != null;

        FrameLayout frame = (FrameLayout)view.findViewById(R.id.main_frame);
        ImageView image = (ImageView)view.findViewById(R.id.main_image);
        ProgressBar progress = (ProgressBar)view.findViewById(R.id.main_progress);

        // The frame fills the page in both preview modes.
        frame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // In full-size mode the image matches the frame, inset by 5 px on each side at width 720.
        if (AppHelper.isFullSizePreview())
        {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL);
            lp.rightMargin = (5*settings.designWidth)/720;
            lp.leftMargin = (5*settings.designWidth)/720;
            lp.bottomMargin = (5*settings.designWidth)/720;
            lp.topMargin = (5*settings.designWidth)/720;
            image.setLayoutParams(lp);
        }
        else
        {
            // At width 720 the square is 710 px, and 710 + 5 + 5 = 720 spans the full width. At
            // 1080 it is 1065 + 7 + 7 = 1079, because each integer division rounds down.
            int imageEdge = (710*settings.designWidth)/720;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(imageEdge, imageEdge, Gravity.CENTER_HORIZONTAL);
            lp.rightMargin = (5*settings.designWidth)/720;
            lp.leftMargin = (5*settings.designWidth)/720;
            lp.bottomMargin = (5*settings.designWidth)/720;
            lp.topMargin = (5*settings.designWidth)/720;
            image.setLayoutParams(lp);
        }
        // The spinner is one seventh of the width: 720 / 7 truncates to 102 px.
        int progressSize = settings.designWidth/7;
        progress.setLayoutParams(new FrameLayout.LayoutParams(progressSize,progressSize,Gravity.CENTER));

        final String url = paths.get(position);
        // progress is a local that is never reassigned, so the anonymous listener can capture it
        // and hide it from either callback.
        progress.setVisibility(View.VISIBLE);
        com.bumptech.glide.Glide.with(this.context).load(url).
                asBitmap().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).listener(new com.bumptech.glide.request.RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
                progress.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                progress.setVisibility(View.GONE);
                return false;
            }
        }).into(image);

        // The page goes into the container at child index 0.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem, so removing it from the container
        // discards the page.
        container.removeView((View)object);
    }
}

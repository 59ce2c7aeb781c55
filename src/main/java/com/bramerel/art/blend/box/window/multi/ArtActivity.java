/*
 * Shows a square editor that combines the photo, an optional filter and an optional overlay. The
 * photo is loaded once; filter taps replace filtered, effect and layer taps replace overlay, and
 * blend and opacity changes set mode and alpha. Every change ends in compose, which redraws
 * editedImage from these fields. Saving renders photoFrame through ProcessTask and opens
 * ResultActivity with the file path.
 */
package com.bramerel.art.blend.box.window.multi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import app.config.AdManager;
import app.config.AppConfig;
import app.download.BitmapLoader;
import app.download.EmojiDownloader;
import app.download.ProcessTask;

import helper.AppHelper;
import helper.ImageUtils;

import java.io.File;

import pager.ViewPager;

import ui.fragments.BlendModeFragment;
import ui.fragments.ItemListFragment;
import ui.fragments.ModeFragment;
import ui.fragments.OpacityFragment;

import view.LoaderDialog;

/**
 * Square photo with an overlay composed on it: the overlay is an effect (its b texture cut by its
 * m mask) or a layer, drawn with the chosen PorterDuff mode and alpha over the filtered photo.
 */
public class ArtActivity extends AppCompatActivity implements OpacityFragment.OpacityListener, BlendModeFragment.BlendListener,
        ModeFragment.ModeListener, ItemListFragment.ItemClickListener, BitmapLoader.BitmapCallback, ProcessTask.SaveListener {

    AppConfig config = AppConfig.getInstance();
    FrameLayout photoFrame;
    FrameLayout adContainer;
    ImageView editedImage;
    LoaderDialog loaderDialog;
    OpacityFragment effectFragment;
    ItemListFragment filterFragment;
    /**
     * photo is never drawn on; filtered is photo or a filtered copy; overlay is null when no
     * effect or layer is chosen.
     */
    Bitmap photo, filtered, overlay;
    /**
     * Defaults until the pages report a choice: ADD blend at full opacity.
     */
    PorterDuff.Mode mode = PorterDuff.Mode.ADD;
    int alpha = 255;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_art);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AdManager.getInstance().showInterstitial(this, false);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        loaderDialog = new LoaderDialog(this);

        photoFrame = (FrameLayout) findViewById(R.id.photo_frame);
        // The width is used for both sides, so the frame is square.
        photoFrame.setLayoutParams(new LinearLayout.LayoutParams(config.designWidth, config.designWidth));
        editedImage = (ImageView) findViewById(R.id.edited_image);
        adContainer = (FrameLayout) findViewById(R.id.adbar);

        // Mode 4 comes with the photo's Uri, the other modes with the crop in config.bitmap.
        Uri uri = getIntent().getData();
        // The Uri's image is read through readScaledImage with a limit of 1080.
        photo = uri != null ? ImageUtils.readScaledImage(uri, getContentResolver(), 1080) : config.bitmap;
        filtered = photo;
        // With no overlay yet, this shows a plain copy of the photo.
        compose();

        effectFragment = new OpacityFragment();
        effectFragment.setOpacityListener(this);
        BlendModeFragment blendFragment = new BlendModeFragment();
        blendFragment.setBlendListener(this);
        ModeFragment modeFragment = new ModeFragment();
        modeFragment.setModeListener(this);
        filterFragment = new ItemListFragment();
        filterFragment.setItemClickListener(this);
        final Fragment[] pages = {effectFragment, blendFragment, modeFragment, filterFragment};
        final String[] titles = {"EFFECT", "BLEND", "MODE", "FILTER"};

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return pages[i];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int i) {
                return titles[i];
            }
        });
        // Keeps all four pages alive, so none is destroyed and rebuilt when the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(pages.length);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        AdManager.getInstance().showBanner(this, adContainer);
        // The banner is still requested, then hidden for ad-free users.
        if (AppHelper.isAdFree()) {
            adContainer.setVisibility(View.GONE);
        }
        config.applyToolbarFont(toolbar);
        config.applyTabFont(tabLayout);
    }

    void compose() {
        // A mutable copy, so drawing the overlay never changes filtered or photo.
        Bitmap out = filtered.copy(Bitmap.Config.ARGB_8888, true);
        if (overlay != null) {
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            paint.setAlpha(alpha);
            paint.setXfermode(new PorterDuffXfermode(mode));
            // The overlay is stretched to the whole output, whatever its own size.
            new Canvas(out).drawBitmap(overlay, null, new Rect(0, 0, out.getWidth(), out.getHeight()), paint);
        }
        editedImage.setImageBitmap(out);
    }

    @Override
    public void onItemSelected(int position) {
        // The effect page is told the chosen position before any loading starts.
        effectFragment.onProgress(position);
        File dir = getDir("emoji", Context.MODE_PRIVATE);
        // Files are numbered from 1: position 0 uses m1.png and b1.png.
        final File mask = new File(dir, "m" + (position + 1) + ".png");
        final File back = new File(dir, "b" + (position + 1) + ".png");
        if (mask.exists() && back.exists()) {
            applyEffect(mask, back);
            return;
        }
        loaderDialog.show();
        // After the download the same files are decoded; if they are still missing, applyEffect
        // reports a failure.
        new EmojiDownloader(this, position, new EmojiDownloader.DownloadCallback() {
            @Override
            public void onAllDownloaded() {
                loaderDialog.dismiss();
                applyEffect(mask, back);
            }
        }).execute(new String[0]);
    }

    void applyEffect(File mask, File back) {
        Bitmap maskBitmap = BitmapFactory.decodeFile(mask.getPath());
        Bitmap backBitmap = BitmapFactory.decodeFile(back.getPath());
        // decodeFile gives null for a missing or unreadable file.
        if (maskBitmap == null || backBitmap == null) {
            onLoadFailed();
            return;
        }
        // The texture stays where the mask is opaque.
        overlay = backBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // With DST_IN each texture pixel is scaled by the mask's alpha at that point, and the mask
        // is stretched to the texture's size, so a half-transparent mask pixel leaves half the
        // texture.
        new Canvas(overlay).drawBitmap(maskBitmap, null, new Rect(0, 0, overlay.getWidth(), overlay.getHeight()), paint);
        compose();
    }

    @Override
    public void onLayerSelected(String layerName) {
        loaderDialog.show();
        // The result comes back in onBitmapLoaded, which replaces the overlay.
        new BitmapLoader(layerName, this).execute(new String[0]);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        loaderDialog.dismiss();
        overlay = bitmap;
        compose();
    }

    /**
     * Also reached from applyEffect when a decoded file is null.
     */
    public void onLoadFailed() {
        loaderDialog.dismiss();
        Toast.makeText(this, "Please try again...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNoData(int noResId) {
        // Clearing the overlay makes compose show only the filtered photo.
        overlay = null;
        compose();
    }

    @Override
    public void onModeChanged(PorterDuff.Mode mode) {
        this.mode = mode;
        compose();
    }

    @Override
    public void onOpacityChanged(float opacity) {
        // Opacity from 0 to 1 becomes alpha; for example, 0.5 gives 127 after truncation.
        alpha = (int) (opacity * 255);
        compose();
    }

    @Override
    public void onProgress(int progress) {
        // Progress is out of 100; for example, 50 gives 50 * 255 / 100 = 127.
        alpha = progress * 255 / 100;
        compose();
    }

    @Override
    public void onItemClick(int position) {
        // The filter page is told the chosen position before the filter runs.
        filterFragment.onSelect(position);
        // Filter 0 is the plain photo; processFilter changes its argument, so it gets a copy.
        filtered = position == 0 ? photo : config.filters.get(position).c.processFilter(photo.copy(Bitmap.Config.ARGB_8888, true));
        compose();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        // The save menu's sticker and text items are hidden on this screen.
        menu.findItem(R.id.sticker).setVisible(false);
        menu.findItem(R.id.text).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.save) {
            loaderDialog.show();
            // The task renders photoFrame here, on the UI thread, as it looks now.
            new ProcessTask(this, photoFrame, this).execute(new String[0]);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaved(String path) {
        loaderDialog.dismiss();
        Intent intent = new Intent(getApplicationContext(), ResultActivity.class);
        // The saved file's path is passed under the PATH key.
        intent.putExtra("PATH", path);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The interstitial is requested after the activity starts finishing.
        AdManager.getInstance().showInterstitial(this, true);
    }
}

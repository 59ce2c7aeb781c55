/*
 * Shows a finished image whose file path arrives in the "PATH" extra, loaded with Glide while a
 * progress bar spins, and offers three menu actions: a share chooser carrying the image and the
 * app's store link, a "Set As" intent sent to one messaging package, and opening the app's store
 * page. An interstitial is requested on entry with flag false and on back with flag true. A native
 * ad is always requested into adBar, and AppHelper.isAdFree() decides whether that bar is hidden
 * or the image frame is resized to leave room for it.
 */
package com.bramerel.art.blend.box.window.multi;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.config.AdManager;
import app.config.AppConfig;
import helper.AppHelper;

public class ResultActivity extends AppCompatActivity {

    AppConfig uiHelper = AppConfig.getInstance();
    String imagePath;
    ImageView resultImage;
    FrameLayout adBar;
    ProgressBar progressBar;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        AdManager.getInstance().showInterstitial(ResultActivity.this, false);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Looking Good");

        // The launching intent must carry the "PATH" string; with no extras at all getExtras()
        // returns null and this line throws.
        imagePath = getIntent().getExtras().getString("PATH");

        FrameLayout resultFrame = (FrameLayout) findViewById(R.id.image_frame);
        resultImage = (ImageView) findViewById(R.id.image);
        adBar = (FrameLayout) findViewById(R.id.adbar);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);

        progressBar.setVisibility(View.VISIBLE);
        Glide
                .with(ResultActivity.this)
                .load(imagePath)
                .asBitmap()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, Bitmap>() {
                    // Both outcomes hide the progress bar; returning false leaves Glide to apply
                    // its normal failure or success handling to resultImage.
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(resultImage);

        uiHelper.applyToolbarFont(toolbar);

        // The request is made before the ad-free check, so for ad-free users the ad still loads
        // and the bar is then hidden.
        AdManager.getInstance().showNativeAd(ResultActivity.this, adBar, R.layout.native_pager);

        if (AppHelper.isAdFree()) {
            adBar.setVisibility(View.GONE);
        } else {
            // A square frame of 710/720 of the design width plus 5/720 margins; at width 1080 that
            // is 1065 px with 7 px margins, 1079 px across.
            int resultFrameDimen = uiHelper.designWidth * 710 / 720;

            LinearLayout.LayoutParams frameParam = new LinearLayout.LayoutParams(resultFrameDimen, resultFrameDimen);
            int margin = uiHelper.designWidth * 5 / 720;
            frameParam.rightMargin = margin;
            frameParam.leftMargin = margin;
            frameParam.bottomMargin = margin;
            frameParam.topMargin = margin;

            resultFrame.setLayoutParams(frameParam);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.result, menu);

        MenuItem item = menu.findItem(R.id.menu_1);
        uiHelper.applyMenuFont(item);
        item = menu.findItem(R.id.menu_2);
        uiHelper.applyMenuFont(item);
        item = menu.findItem(R.id.menu_3);
        uiHelper.applyMenuFont(item);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_1:
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                // Text and stream extras go in one intent, so a receiver may take the link, the
                // image or both.
                share.setType("image/text");
                String shareBody = "http://play.google.com/store/apps/details?id=" + getPackageName();
                share.putExtra(Intent.EXTRA_TEXT, shareBody);

                Uri imageUri = Uri.parse("file:///" + imagePath);
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(share, "Share Image by..."));
                break;
            case R.id.menu_2:
                if (isWhatsAppInstalled()) {
                    try {
                        String mediaPath = imagePath;
                        Intent waIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        // Takes the text after the last dot, so "pic.png" gives "png" and
                        // "image/png"; a path with no dot yields the whole path, and an unknown
                        // extension yields a null MIME type.
                        String ext = mediaPath.substring(mediaPath.lastIndexOf('.') + 1);
                        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                        waIntent.setDataAndType(Uri.parse("file:///" + mediaPath), mimeType);
                        waIntent.putExtra("mimeType", mimeType);
                        waIntent.setPackage("com.whatsapp");
                        waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(waIntent, "Set As"));
                    } catch (Exception e) {
                        // Any failure while building or starting the intent shows the same
                        // not-installed toast as the check below.
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Whatsapp is not installed", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Whatsapp is not installed", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.menu_3:
                try {
                    // The market scheme is tried first, and the web address is used only when no
                    // activity can handle it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException ex) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
            case android.R.id.home:
                onBackPressed();
                break;

        }

        // Every branch falls through here, so the superclass result is returned even for handled
        // items.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reports installed only when getPackageInfo finds the package; NameNotFoundException is the
     * sole path to false.
     */
    private boolean isWhatsAppInstalled() {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    @Override
    public void onBackPressed() {
        // Finishes first, then requests the interstitial with flag true, as ProActivity does on
        // back.
        super.onBackPressed();
        AdManager.getInstance().showInterstitial(ResultActivity.this, true);
    }

}

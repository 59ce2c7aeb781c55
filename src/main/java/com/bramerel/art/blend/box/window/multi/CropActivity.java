/*
 * Lets the user cut a square out of the image whose Uri arrives as the intent's data, then passes
 * the result on through the shared AppConfig singleton rather than through the Intent. onCreate
 * loads the image into the CropView; onOptionsItemSelected either abandons the crop or stores the
 * square and starts the next screen, choosing it from config.columns.
 */
package com.bramerel.art.blend.box.window.multi;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.config.AppConfig;

import crop.CropView;

import helper.ImageUtils;

/**
 * Crops the picked photo to a square and hands it on in config.bitmap: mode 3 goes to
 * SquareActivity, the other modes to ArtActivity.
 */
public class CropActivity extends AppCompatActivity {

    AppConfig config = AppConfig.getInstance();
    CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Crop");
        config.applyToolbarFont(toolbar);

        cropView = (CropView) findViewById(R.id.crop_view);
        // Caps the longer side at 1080 px before display; a null from an unreadable image leaves
        // the CropView blank and ignoring touches.
        cropView.setImageBitmap(ImageUtils.readScaledImage(getIntent().getData(), getContentResolver(), 1080));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.crop, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.done) {
            // The bitmap must be in config before startActivity, because the next screen reads it
            // from there; finish afterwards keeps Back from returning to the crop.
            config.bitmap = cropView.getCroppedBitmap();
            startActivity(new Intent(this, config.columns == config.modeTriple ? SquareActivity.class : ArtActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

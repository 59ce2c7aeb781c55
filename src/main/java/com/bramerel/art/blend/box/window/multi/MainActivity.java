/*
 * Entry screen: it records the screen size in the shared config, asks for storage access when
 * write permission is missing, and covers the UI with a LoaderDialog while a FilterLoader runs
 * with this activity as its listener. onFilterLoaded only dismisses that dialog. Mode buttons set
 * config.columns before opening the gallery, so later screens read the chosen mode from the
 * config.
 */
package com.bramerel.art.blend.box.window.multi;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.config.AppConfig;
import app.download.FilterLoader;

import view.LoaderDialog;

/**
 * The start: loads the shared config behind the loader dialog, then offers the four modes and the
 * saved files.
 */
public class MainActivity extends AppCompatActivity implements FilterLoader.FilterLoadListener {

    AppConfig config = AppConfig.getInstance();
    LoaderDialog loaderDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The x / 720 and y / 1280 scaling elsewhere works from the screen size.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        config.designWidth = dm.widthPixels;
        config.designHeight = dm.heightPixels;

        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(config.appName);
        config.applyToolbarFont(toolbar);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Both read and write access are asked for whenever write access is missing, with
            // request code 1.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        // The dialog is shown before the loader starts, so it is already up by the time
        // onFilterLoaded can dismiss it.
        loaderDialog = new LoaderDialog(this);
        loaderDialog.show();
        new FilterLoader(this, this).execute(new String[0]);
    }

    @Override
    public void onFilterLoaded() {
        loaderDialog.dismiss();
    }

    /**
     * android:onClick of the five buttons.
     */
    public void onModeClick(View v) {
        int id = v.getId();
        if (id == R.id.my_effect) {
            startActivity(new Intent(this, GridActivity.class));
            return;
        }
        // Any id that is not single, double or triple falls through to modeQuad, so the fourth
        // mode button needs no test of its own.
        config.columns = id == R.id.mode_single ? config.modeSingle : id == R.id.mode_double ? config.modeDouble
                : id == R.id.mode_triple ? config.modeTriple : config.modeQuad;
        startActivity(new Intent(this, GalleryActivity.class));
    }
}

/*
 * Lists the files saved in Pictures/Photo Multi Effect in a two-column grid where each one can be
 * opened or deleted. loadFiles refills the shared config.names list. The adapter displays that
 * list, and deleting edits it in place, so grid positions and list indices stay aligned. A tap
 * opens PagerActivity with the position. A delete asks for confirmation, removes the file and its
 * entry, then sends a media-scanner broadcast. When nothing is found, a text view and a native ad
 * replace the grid.
 */
package com.bramerel.art.blend.box.window.multi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DeletableImageAdapter;

import app.config.AdManager;
import app.config.AppConfig;

import helper.AppHelper;

import java.io.File;
import java.util.Collections;

public class GridActivity extends AppCompatActivity implements DeletableImageAdapter.OnImageActionListener {

    DeletableImageAdapter adapter;
    RecyclerView recyclerView;
    AppConfig config;
    TextView emptyView;

    public GridActivity() {
        // The names list lives in this singleton, so it is the same object any other code reads
        // through AppConfig.getInstance().
        config = AppConfig.getInstance();
    }
    FrameLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.download_g);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        AdManager.getInstance().showInterstitial(GridActivity.this, false);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Effect");

        emptyView = (TextView) findViewById(R.id.no_data);
        adContainer = (FrameLayout) findViewById(R.id.adbar);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        GridLayoutManager gm = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gm);

        // Text size in px scales against a 720 width: designWidth 1080 gives 1080*45/720 = 67 px
        // after integer division.
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.designWidth * 45 / 720);
        emptyView.setTypeface(config.typeface);

        LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        // Margins scale against 1280: designHeight 1920 gives 3 px, 1280 gives 2 px.
        gridParams.topMargin = config.designHeight * 2 / 1280;
        gridParams.bottomMargin = config.designHeight * 2 / 1280;

        recyclerView.setLayoutParams(gridParams);


        // loadFiles runs before the ad-free check below, so a banner or native ad may be requested
        // and then hidden.
        loadFiles();

        if (AppHelper.isAdFree())
            adContainer.setVisibility(View.GONE);



        config.applyToolbarFont(toolbar);

    }

    private void loadFiles() {

        // Cleared first so repeated loads do not append duplicate paths.
        config.names.clear();

        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        File dir = new File(picturesDir, "Photo Multi Effect");

        // listFiles returns null when the folder is missing or unreadable; that case is handled
        // the same as an empty folder.
        File[] fList = dir.listFiles();
        if (fList != null && fList.length > 0) {

            for (int i = 0; i < fList.length; i++) {

                // Subfolders are skipped; every other file is listed whatever its type.
                if (!fList[i].isDirectory()) {

                    String path = fList[i].getAbsolutePath();

                    config.names.add(path);

                }
            }
        }



        if (config.names.size() > 0) {

            // Reverses the order listFiles returned; File does not define that order, so the
            // resulting order depends on the platform.
            Collections.reverse(config.names);

            adapter = new DeletableImageAdapter(this, config.names, this);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // A banner goes in when there are files; the else branch loads a native ad with the
            // native_progress layout instead.
            AdManager.getInstance().showBanner(GridActivity.this, adContainer);

        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            AdManager.getInstance().showNativeAd(GridActivity.this, adContainer, R.layout.native_progress);

        }
    }

    @Override
    public void onImageClick(int index) {

        Intent intent = new Intent(this, PagerActivity.class);
        // INDEX is the tapped position in config.names.
        intent.putExtra("INDEX", index);
        startActivity(intent);
    }

    @Override
    public void onDeleteClick(int index) {
        confirmDelete(index);

    }

    private void confirmDelete(final int index) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setMessage("Are you sure you want to delete this?");
        builder.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        try {
                            File file = new File(config.names.get(index));
                            if (file.exists()) {
                                // The entry is removed only when the file delete succeeds, which
                                // keeps config.names matching the folder.
                                if (file.delete()) {

                                    config.names.remove(index);

                                    if (config.names.size() > 0) {

                                        // The adapter is built if none exists. Otherwise
                                        // notifyDataSetChanged redraws it, because it displays
                                        // config.names, which was just edited in place.
                                        if (adapter == null) {

                                            adapter = new DeletableImageAdapter(GridActivity.this, config.names, GridActivity.this);
                                            recyclerView.setAdapter(adapter);

                                        } else {
                                            adapter.notifyDataSetChanged();
                                        }

                                        recyclerView.setVisibility(View.VISIBLE);
                                        emptyView.setVisibility(View.GONE);
                                    } else {

                                        recyclerView.setVisibility(View.GONE);
                                        emptyView.setVisibility(View.VISIBLE);

                                    }
                                }
                            }

                            // The scan request is sent whether or not the delete succeeded. From
                            // KitKat on it names the single file; older versions get
                            // ACTION_MEDIA_MOUNTED for the whole Pictures directory.
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    scanIntent.setData(Uri.fromFile(file));
                                    sendBroadcast(scanIntent);
                                } else {
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES))));
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            // NO does nothing; setCancelable(true) also lets back or a tap outside dismiss the
            // dialog.
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home goes through onBackPressed so both exits share the interstitial request.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super finishes the screen first, then the interstitial is requested with true.
        super.onBackPressed();
        AdManager.getInstance().showInterstitial(GridActivity.this, true);
    }
}

/*
 * Lets the user pick one photo from MediaStore in two steps: a grid of folder entries, then the
 * photos of the chosen folder, with atBucketList tracking which grid is showing. loadImages fills
 * images from the external image table, and loadBucket fills photoPaths for one folder display
 * name. Both insert a fixed marker string at regular positions when the app is not ad-free. Back
 * and the toolbar home button go from photos to folders, then close the screen. Picking a photo
 * starts ArtActivity or CropActivity with its file URI and finishes this screen.
 */
package com.bramerel.art.blend.box.window.multi;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PhotoAdapter;
import app.adapter.PhotoGridAdapter;

import com.google.android.material.appbar.AppBarLayout;

import app.model.Label;
import app.config.AdManager;
import app.config.AppConfig;

import helper.AppHelper;

import java.io.File;
import java.util.ArrayList;

public class GalleryActivity extends AppCompatActivity implements PhotoAdapter.OnPhotoClickListener, PhotoGridAdapter.OnGridPhotoClickListener {


    AppConfig config;
    RecyclerView bucketList, photoList;
    Toolbar toolbar;
    PhotoAdapter bucketAdapter;
    PhotoGridAdapter photoAdapter;
    FrameLayout adContainer;

    /**
     * These indices match the order of projection below, so reordering projection means changing
     * them too.
     */
    private final int bucketIdColumn = 0;
    private final int bucketNameColumn = 1;
    private final int pathColumn = 2;
    private Cursor cursor;
    private Cursor bucketCursor;
    /**
     * One Label per image row whose file has content, taken in DATE_TAKEN descending order, with
     * marker entries mixed in.
     */
    ArrayList<Label> images = new ArrayList<>();

    private final String[] projection = new String[]{
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATA
    };

    /**
     * atBucketList is true while the folder grid shows; handleBack uses it to choose between
     * returning to folders and closing.
     */
    boolean atBucketList, photoSelected;

    public GalleryActivity() {
        config = AppConfig.getInstance();
        atBucketList = true;
        photoSelected = false;
        // photoPaths is declared further down; creating it here keeps it non-null before any
        // folder is opened.
        photoPaths = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gallery);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        AdManager.getInstance().showInterstitial(GalleryActivity.this, false);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar ran on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Select Image");


        photoList = (RecyclerView) findViewById(R.id.recyclerView2);
        bucketList = (RecyclerView) findViewById(R.id.recyclerView);

        adContainer = (FrameLayout) findViewById(R.id.adbar);

        AdManager.getInstance().showBanner(GalleryActivity.this, adContainer);
        if (AppHelper.isAdFree())
            adContainer.setVisibility(View.GONE);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        bucketList.setLayoutManager(gridLayoutManager);

        GridLayoutManager grid = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        photoList.setLayoutManager(grid);

        // Start on the folder grid, matching atBucketList = true from the constructor.
        bucketList.setVisibility(View.VISIBLE);
        photoList.setVisibility(View.GONE);

        loadImages();

        config.applyToolbarFont(toolbar);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((AppBarLayout) findViewById(R.id.appbar)).getLayoutParams();

        // The ad bar height scales against a 1280 reference: designHeight 1280 gives 100 px with a
        // 5 px top margin.
        LinearLayout.LayoutParams lAd = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, config.designHeight * 100 / 1280);
        lAd.topMargin = config.designHeight * 5 / 1280;
        adContainer.setLayoutParams(lAd);


    }


    private void loadImages() {


        // The query returns one row per image, not per folder. A failure here or while reading,
        // including a null cursor, ends in the catch below.
        cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
        images.clear();
        images = new ArrayList<>();
        try {

            while (cursor.moveToNext()) {

                int bucketId = cursor.getInt(bucketIdColumn);
                String bucketName = cursor.getString(bucketNameColumn);
                String path = cursor.getString(pathColumn);

                Label item = new Label(bucketId, bucketName, path);

                File file = new File(path);
                // The length is 0 for a missing or empty file, and such rows are skipped.
                long length = file.length();
                if (length > 0) {

                    // contains relies on Label.equals, so whether rows from the same folder merge
                    // into one entry depends on that class.
                    if (!images.contains(item))
                        images.add(item);
                }
            }

            // This tests the cursor's row count, not images. If every file had zero length, the
            // adapter is still built, with no entries to show.
            if (cursor.getCount() > 0) {

                if (!AppHelper.isAdFree()) {
                    // The loop re-reads size, so each insertion grows the list the loop walks.
                    // With 12 entries, markers land at indices 5 and 10, giving 14 items with four
                    // real entries between markers after the first five.
                    for (int i = 0; i < images.size(); i++) {

                        if (i != 0) {

                            if (i % 5 == 0) {

                                // The marker Label uses i as its bucket id and the marker string
                                // as both name and path.
                                Label item = new Label(i, "r6Y2YXNBfZ5D/Jhuj7ochMR4f1mSl5uprrMBQhEeJUJtUSa9Od",
                                        "r6Y2YXNBfZ5D/Jhuj7ochMR4f1mSl5uprrMBQhEeJUJtUSa9Od");

                                images.add(i, item);
                            }
                        }
                    }
                }

                bucketAdapter = new PhotoAdapter(GalleryActivity.this, images, GalleryActivity.this);
                bucketList.setAdapter(bucketAdapter);

            } else {
                // Shown only when the query returned no rows at all.
                Toast.makeText(getApplicationContext(), "No Image file available", Toast.LENGTH_SHORT).show();

            }
            cursor.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onItemClick(int index) {

        // The index is a position in images, markers included. The folder is opened by that
        // entry's display name.
        loadBucket(images.get(index).name);

    }


    private void loadBucket(String bucketName) {

        getSupportActionBar().setTitle("" + bucketName);

        try {

            // The filter matches the display name through a bound argument, so folders in
            // different places that share a name are listed together.
            String whereClause = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";

            String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};

            bucketCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, whereClause, new String[]{String.valueOf(bucketName)}, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
            if (bucketCursor.getCount() > 0) {

                photoPaths.clear();
                photoPaths = new ArrayList<>();

                for (int i = 0; i < bucketCursor.getCount(); i++) {

                    // Rows are walked by position, and the DATA column is looked up by name
                    // because this query has its own column list.
                    bucketCursor.moveToPosition(i);
                    int dataColumnIndex = bucketCursor.getColumnIndex(MediaStore.Images.Media.DATA);

                    String path = bucketCursor.getString(dataColumnIndex);

                    File file = new File(path);
                    long length = file.length();

                    // Zero-length files are skipped here as in loadImages.
                    if (length > 0) {

                        photoPaths.add(path);
                    }

                }

                if (photoPaths.size() > 0) {

                    if (!AppHelper.isAdFree()) {
                        // Same growing-list insertion as in loadImages, every ninth index: with 20
                        // paths, markers go in at 9 and 18, giving 22 items.
                        for (int i = 0; i < photoPaths.size(); i++) {

                            if (i != 0) {

                                if (i % 9 == 0) {

                                    photoPaths.add(i, "r6Y2YXNBfZ5D/Jhuj7ochMR4f1mSl5uprrMBQhEeJUJtUSa9Od");

                                }
                            }
                        }
                    }

                    // The state switches only when there is something to show; otherwise the
                    // folder grid stays.
                    atBucketList = false;

                    photoAdapter = new PhotoGridAdapter(GalleryActivity.this, photoPaths, GalleryActivity.this);
                    photoList.setAdapter(photoAdapter);
                    photoList.setVisibility(View.VISIBLE);

                    bucketList.setVisibility(View.GONE);
                } else {
                    // Reached when the folder has rows but every file is empty, so the user stays
                    // on the folder grid.
                    bucketList.setVisibility(View.VISIBLE);
                    Toast.makeText(getApplicationContext(), "No Image file available", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(getApplicationContext(), "No Image file available", Toast.LENGTH_SHORT).show();

            }
            bucketCursor.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBack();
        }
        // Home is handled first and then passed to super, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        handleBack();
    }

    private void handleBack() {

        // Back from the photo grid only swaps visibility and restores the title; bucketAdapter and
        // images are reused without a new query. Back from the folder grid closes the screen.
        if (atBucketList) {
            finish();
            AdManager.getInstance().showInterstitial(GalleryActivity.this, true);
        } else {

            photoSelected = false;

            getSupportActionBar().setTitle("Select Image");

            atBucketList = true;

            photoList.setVisibility(View.GONE);
            bucketList.setVisibility(View.VISIBLE);

        }

    }


    /**
     * Paths of the open folder plus markers; the index given to onPhotoClick is a position in this
     * list.
     */
    ArrayList<String> photoPaths;

    @Override
    public void onPhotoClick(int index) {
        // mode 4 opens the picked photo in ArtActivity, every other mode goes through cropping first
        if (config.columns == config.modeQuad) {
            Uri imageUri = Uri.fromFile(new File(photoPaths.get(index)));
            Intent intent = new Intent(getApplicationContext(), ArtActivity.class);
            intent.setData(imageUri);
            startActivity(intent);
            finish();
        } else {
            Uri imageUri = Uri.fromFile(new File(photoPaths.get(index)));

            Intent intent = new Intent(getApplicationContext(), CropActivity.class);
            intent.setData(imageUri);
            startActivity(intent);
            finish();
        }

    }
}

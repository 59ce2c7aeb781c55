/*
 * Runs an editing screen that shows a shared bitmap inside a square frame and lets the user apply
 * server-rendered effects, choose an overlay image, add image and text stickers, and save the
 * composed frame. An effect request goes from onEffectSelected to uploadImage, then to
 * uploadHandler, which waits 2.5 s before calling downloadResult, then to handleFetchedResult,
 * which fetches again until a result exists and then caches the loaded bitmap in effectBitmaps at
 * selectedEffect. Overlays load into boxImage through Glide, after which showBlurredPreview
 * snapshots innerLayout and puts a blurred copy into blurImage. Locked effects (label not "0")
 * open ProActivity with request 700 and are unlocked by onEffectUnlocked or EffectUnlockTask. The
 * fields selectedEffect, pendingIndex, overlayIndex, effectBitmaps and stickerViews/activeSticker
 * are shared by all of these callbacks.
 */
package com.bramerel.art.blend.box.window.multi;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;

import api.ApiClient;
import api.PathHelper;
import api.RequestHelper;

import app.config.AdManager;
import app.config.AppConfig;

import app.download.AssetDownloader;
import app.download.BitmapLoader;
import app.download.ProcessTask;

import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import ui.fragments.ListSelectFragment;
import ui.fragments.SeekFragment;

import helper.AppHelper;
import helper.ImageUtils;
import helper.ResponseHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cz.msebera.android.httpclient.Header;

import pager.ViewPager;

import view.LoaderDialog;
import view.ProgressDialog;
import view.StickerView;

public class SquareActivity extends AppCompatActivity implements SeekFragment.SeekListener, ListSelectFragment.SelectListener, BitmapLoader.BitmapCallback, ProcessTask.SaveListener {
    Uri imageUri;
    FrameLayout imageLayout;
    FrameLayout innerLayout;
    ImageView blurImage;
    ImageView whiteImage;
    ImageView boxImage;
    Toolbar toolbar;
    RelativeLayout stickerContainer;
    ImageView editedImage;
    FrameLayout photoFrame;
    FrameLayout adContainer;
    ProgressBar progressBar;
    LinearLayout bottomLayout;
    ViewPager viewPager;
    TabLayout tabLayout;
    TabAdapter pagerAdapter;
    ListSelectFragment frameFragment;
    SeekFragment filterFragment;
    ProgressDialog waitDialog;
    AppConfig appConfig = AppConfig.getInstance();
    /**
     * Image taken from AppConfig in onCreate; effect index 0 shows it, and every alpha blend
     * starts again from it.
     */
    Bitmap originalBitmap;
    Bitmap previewBitmap;
    Bitmap currentBitmap;
    /**
     * Cache of server results indexed like appConfig.ids and pathLabels; a null slot means that
     * effect has not been fetched yet, so selecting it starts an upload.
     */
    Bitmap[] effectBitmaps;
    /**
     * Sticker currently in edit mode; setActiveSticker and the onEdit callback replace it.
     */
    StickerView activeSticker;
    LoaderDialog loadingDialog;
    PathHelper pathHelper;
    /**
     * Stays at its initial value until the PathHelper listener reports success; it is passed to
     * both the upload and the result fetch.
     */
    String savedPath = "";
    /**
     * Paint text size, in pixels, used for every text sticker bitmap.
     */
    int textSize = 100;
    /**
     * Ordered list of stickers; onTop moves an entry to the end.
     */
    ArrayList<StickerView> stickerViews = new ArrayList();
    /**
     * Index of the effect in use; it starts at 0, which shows originalBitmap rather than a fetched
     * effect.
     */
    int selectedEffect;
    ResponseHolder settings = ResponseHolder.getInstance();
    /**
     * Effect index waiting for unlock; onEffectUnlocked clears the label at this index.
     */
    int pendingIndex = 0;
    /**
     * The upload response is parsed into settings before downloadResult reads its id; the 2500 ms
     * delay comes before the first result fetch, and runOnUiThread moves that fetch onto the main
     * thread.
     */
    private com.loopj.android.http.AsyncHttpResponseHandler uploadHandler = new com.loopj.android.http.AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            SquareActivity.this.settings.uploadResponse = SquareActivity.this.settings.parse(responseBody);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SquareActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SquareActivity.this.downloadResult();
                        }
                    });
                }
            }, 2500);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Any upload failure dismisses the wait dialog and falls back to the original image
            // through onEffectFailed.
            error.printStackTrace();
            SquareActivity.this.onEffectFailed();
        }
    };
    RequestHelper adRequestHelper;
    /**
     * Stores the fetched status, then lets handleFetchedResult decide on the UI thread whether to
     * load the image or fetch again.
     */
    private com.loopj.android.http.AsyncHttpResponseHandler downloadHandler = new com.loopj.android.http.AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            SquareActivity.this.settings.resultResponse = SquareActivity.this.settings.parse(responseBody);
            SquareActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SquareActivity.this.handleFetchedResult();
                }
            });
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            error.printStackTrace();
            // A failed fetch ends the polling loop and reverts to effect 0.
            SquareActivity.this.onEffectFailed();
        }
    };
    /**
     * Makes sure refreshOverlay runs only on the first focus gain, when innerLayout has been laid
     * out and has a nonzero size to snapshot.
     */
    boolean firstFocus = true;
    /**
     * 0 means no overlay; any other value indexes appConfig.featured.
     */
    int overlayIndex = 0;
    int unusedIndex = 0;
    /**
     * Only onRewarded acts here, unlocking whatever effect pendingIndex names.
     */
    RewardedVideoAdListener rewardListener = new RewardedVideoAdListener() {

        @Override
        public void onRewarded(RewardItem rewardItem) {
            SquareActivity.this.onEffectUnlocked();
        }

        @Override
        public void f() {

        }

        @Override
        public void e() {

        }

        @Override
        public void d() {

        }

        @Override
        public void c() {

        }

        @Override
        public void b() {

        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int i) {

        }

        @Override
        public void a() {

        }
    };
    /**
     * Static so code outside this instance can post to it; onDestroy sets it to null so no
     * destroyed activity is reached afterwards.
     */
    public static Handler messageHandler;


    static {
        // Runs once when the class loads, before any instance exists.
        System.loadLibrary("NativeImageProcessor");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repeat_photo);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AdManager.getInstance().showInterstitial(this, false);
        appConfig.selectedIndex = 1;
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loadingDialog = new LoaderDialog(this);
        waitDialog = new ProgressDialog(this);
        bindViews();
        progressBar.setVisibility(View.GONE);
        // Requires appConfig.bitmap to be set before this activity starts; it is displayed and
        // written to a file straight away.
        originalBitmap = appConfig.bitmap;
        editedImage.setImageBitmap(originalBitmap);
        // The file copy gives uploadImage a Uri from which it reads a scaled version of the image.
        imageUri = Uri.fromFile(saveBitmapToFile(originalBitmap));
        adRequestHelper = new RequestHelper(this);
        // Sets savedPath asynchronously, so an upload made before the listener fires sends the
        // initial value.
        initPathHelper();

        previewBitmap = originalBitmap;
        currentBitmap = originalBitmap;
        AdManager.getInstance().showBanner(this, adContainer);

        if (AppHelper.isAdFree()) {
            adContainer.setVisibility(View.GONE);
        }
        appConfig.applyToolbarFont(toolbar);
        appConfig.applyTabFont(tabLayout);
        // Message 127 unlocks the pending effect
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 127) {
                    onEffectUnlocked();
                }
                // Returning false lets the Handler also run its own handleMessage after this
                // callback.
                return false;
            }
        });
    }

    /**
     * Builds the PathHelper whose listener copies the resolved path into savedPath.
     */
    private void initPathHelper() {
        pathHelper = new PathHelper(this);
        pathHelper.setListener(new PathHelper.PathListener() {
            @Override
            public void onComplete(boolean success) {
                // On failure savedPath is left unchanged.
                if (success) {
                    SquareActivity.this.savedPath = SquareActivity.this.pathHelper.getPath();
                }
            }
        });
    }

    /**
     * Binds the views and sizes them against a 720-wide, 1280-high design; e.g. designWidth 1080
     * gives an image layout of 1050, inner margins of 96 and edited/box margins of 37 (1080*25/720
     * = 37.5, truncated).
     */
    private void bindViews() {
        photoFrame = findViewById(R.id.photo_frame);
        adContainer = findViewById(R.id.adbar);
        progressBar = findViewById(R.id.progressBar1);
        bottomLayout = findViewById(R.id.bottom_linear);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        stickerContainer = findViewById(R.id.sticker_container);
        editedImage = findViewById(R.id.edited_image);
        imageLayout = findViewById(R.id.image_layout);
        blurImage = findViewById(R.id.blur_image);
        whiteImage = findViewById(R.id.white_image);
        boxImage = findViewById(R.id.box_image);

        innerLayout = findViewById(R.id.inner_layout);

        // The photo frame is a square with sides of designWidth, and it is the view that
        // ProcessTask later captures.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(appConfig.designWidth, appConfig.designWidth, Gravity.TOP);
        photoFrame.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageLayout.getLayoutParams();
        // The multiplication comes before the division, so integer truncation happens only once;
        // 720 gives 700 exactly.
        lp.width = lp.height = appConfig.designWidth * 700 / 720;

        FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) innerLayout.getLayoutParams();
        int inner = appConfig.designWidth * 64 / 720;
        lp1.bottomMargin = inner;
        lp1.topMargin = inner;
        lp1.rightMargin = inner;
        lp1.leftMargin = inner;

        FrameLayout.LayoutParams editedParams = (FrameLayout.LayoutParams) editedImage.getLayoutParams();
        int editedMargin = appConfig.designWidth * 25 / 720;
        editedParams.bottomMargin = editedMargin;
        editedParams.topMargin = editedMargin;
        editedParams.rightMargin = editedMargin;
        editedParams.leftMargin = editedMargin;

        FrameLayout.LayoutParams boxParams = (FrameLayout.LayoutParams) boxImage.getLayoutParams();
        int boxMargin = appConfig.designWidth * 25 / 720;
        boxParams.bottomMargin = boxMargin;
        boxParams.topMargin = boxMargin;
        boxParams.rightMargin = boxMargin;
        boxParams.leftMargin = boxMargin;

        frameFragment = new ListSelectFragment();
        frameFragment.setSelectListener(this);
        // One slot per effect id is allocated before any selection, so a lookup by selectedEffect
        // stays within bounds.
        effectBitmaps = new Bitmap[appConfig.ids.size()];

        filterFragment = new SeekFragment();
        filterFragment.setSeekListener(this);

        pagerAdapter = new TabAdapter(getSupportFragmentManager());
        // FRAME is page 0 and FILTER is page 1; the titles list keeps the same order.
        pagerAdapter.addPage(frameFragment, "FRAME");

        pagerAdapter.addPage(filterFragment, "FILTER");
        viewPager.setAdapter(pagerAdapter);

        // Asks the pager to keep every page, so both fragments remain available for onSelect and
        // reset calls.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        tabLayout.setupWithViewPager(viewPager);

        getSupportActionBar().setTitle("");
        AppBarLayout ab = findViewById(R.id.appbar2);
        ((LinearLayout.LayoutParams) ab.getLayoutParams()).height = appConfig.designHeight * 70 / 1280;

        // The ad bar is 100/1280 of designHeight tall with a 5/1280 top margin; e.g. 1920 gives
        // 150 px and 7 px.
        LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, appConfig.designHeight * 100 / 1280);
        adParams.topMargin = appConfig.designHeight * 5 / 1280;
        adContainer.setLayoutParams(adParams);
        // Tapping the empty sticker area takes every sticker out of edit mode.
        stickerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SquareActivity.this.deselectAllStickers();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The nested negated checks route four menu ids: home goes back, save renders the frame,
        // sticker opens the emoji picker (request 100), and text opens TextActivity (request 200).
        int id = menuItem.getItemId();
        if (id != android.R.id.home) {
            if (id != R.id.save) {
                if (id != R.id.sticker) {
                    if (id == R.id.text) {
                        startActivityForResult(new Intent(getApplicationContext(), TextActivity.class), 200);
                        overridePendingTransition(R.anim.from_bottomtomiddle, 0);
                    }
                } else if (appConfig.isNetworkConnected(this)) {
                    // The presence of this one file is treated as proof that the sticker set is on
                    // disk; when it is missing and the network is up, Stickers.zip is downloaded.
                    if (!getEmojiFile("emoji (43).png").exists()) {
                        new AssetDownloader(this, "Stickers.zip").execute(new String[0]);
                    }
                    startActivityForResult(new Intent(getApplicationContext(), EmojiActivity.class), 100);
                    overridePendingTransition(R.anim.from_bottomtomiddle, 0);
                } else if (getEmojiFile("emoji (43).png").exists()) {
                    startActivityForResult(new Intent(getApplicationContext(), EmojiActivity.class), 100);
                    overridePendingTransition(R.anim.from_bottomtomiddle, 0);
                } else {
                    Toast.makeText(getApplicationContext(), "Internet not available", Toast.LENGTH_SHORT).show();
                    // Returns early so the super call at the end is skipped when no picker can
                    // open.
                    return true;
                }
            } else if (this.progressBar.getVisibility() == View.VISIBLE) {
                Toast.makeText(this, "Please wait...", Toast.LENGTH_SHORT).show();
            } else {
                // Stickers leave edit mode before ProcessTask captures photoFrame; onSaved
                // receives the result.
                deselectAllStickers();
                loadingDialog.show();
                new ProcessTask(this, photoFrame, this).execute(new String[0]);
            }
        } else {
            // Calls the superclass directly because this class's own onBackPressed is empty.
            super.onBackPressed();
            AdManager.getInstance().showInterstitial(SquareActivity.this, true);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onSaved(String path) {
        loadingDialog.dismiss();
        Intent intent = new Intent(getApplicationContext(), ResultActivity.class);
        intent.putExtra("PATH", path);
        startActivityForResult(intent, 145);
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i2 == -1) {
            if (i == 145) {
                finish();
            } else if (i == 100) {
                loadImageFromPath(intent.getExtras().getString("PATH"), intent.getExtras().getBoolean("LOCAL"));
            } else if (i == 200) {
                addTextSticker(intent.getExtras().getString("PATH"));
            }
        }
        if (i == 700) {
            if (i2 == -1) {
                onEffectUnlocked();
            } else if (i2 == 1) {
                new EffectUnlockTask().execute(new String[0]);
            }
        }
    }

    /**
     * Text stickers take the same path as image stickers once they are rendered to a bitmap.
     */
    private void addTextSticker(String text) {
        onBitmapLoaded(createTextBitmap(text));
    }

    /**
     * The bitmap is sized to the measured width and to ascent plus descent, each rounded by adding
     * 0.5 and truncating; e.g. width 237.4 becomes 237, and ascent 92.8 plus descent 24.4 gives a
     * height of 117. Drawing at baseline y = ascent places the top of the glyphs at the top edge.
     */
    public Bitmap createTextBitmap(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(AppHelper.getTextColor());
        paint.setTextAlign(Paint.Align.LEFT);
        // A font index of -1 keeps the default typeface; any other value indexes
        // appConfig.typefaces.
        if (AppHelper.getFontIndex() != -1) {
            paint.setTypeface(appConfig.typefaces[AppHelper.getFontIndex()]);
        }
        if (AppHelper.isShadowEnabled()) {
            paint.setShadowLayer(5.0f, 0.0f, 5.0f, Color.BLACK);
        }
        float ascent = -paint.ascent();
        Bitmap bitmap = Bitmap.createBitmap((int) (paint.measureText(text) + 0.5f), (int) ((ascent + paint.descent()) + 0.5f), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, 0.0f, ascent, paint);
        return bitmap;
    }

    /**
     * Local paths are decoded synchronously on the UI thread; remote ones load through
     * BitmapLoader, which reports back to onBitmapLoaded or onLoadFailed.
     */
    private void loadImageFromPath(String path, boolean isLocal) {
        if (isLocal) {
            onBitmapLoaded(BitmapFactory.decodeFile(path));
        } else if (appConfig.isNetworkConnected(this)) {
            loadingDialog.show();
            new BitmapLoader(path, this).execute(new String[0]);
        } else {
            Toast.makeText(getApplicationContext(), "Internet not available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadFailed() {
        // The loading dialog was shown before a remote load, so a failure must dismiss it as well.
        loadingDialog.dismiss();
        Toast.makeText(this, "Please try again...", Toast.LENGTH_SHORT).show();
    }

    /**
     * The hardware back key has no effect; leaving the screen goes through the toolbar home item.
     */
    @Override
    public void onBackPressed() {}

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so later posts cannot reach this instance.
        messageHandler = null;
        super.onDestroy();
    }

    private File getEmojiFile(String name) {
        // Looks in the app-private "emoji" directory, the same place the sticker-set presence
        // check uses.
        return new File(new ContextWrapper(this).getDir("emoji", Context.MODE_PRIVATE), name);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(bitmap);
        stickerView.setOperationListener(new StickerView.StickerListener() {
            @Override
            public void onDeleteClick() {
                // Deleting must remove the sticker from both the list and the container to keep
                // them consistent.
                SquareActivity.this.stickerViews.remove(stickerView);
                SquareActivity.this.stickerContainer.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // Relies on activeSticker being set, which onBitmapLoaded does before a sticker
                // can be touched.
                SquareActivity.this.activeSticker.setInEdit(false);
                SquareActivity.this.activeSticker = stickerView;
                SquareActivity.this.activeSticker.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Moves the sticker to the end of stickerViews unless it is already last; only the
                // list order changes, not the child order in stickerContainer.
                int index = SquareActivity.this.stickerViews.indexOf(stickerView);
                if (index == SquareActivity.this.stickerViews.size() - 1) {
                    return;
                }
                StickerView removed = SquareActivity.this.stickerViews.remove(index);
                SquareActivity.this.stickerViews.add(SquareActivity.this.stickerViews.size(), removed);
            }
        });
        stickerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        stickerContainer.addView(stickerView);
        stickerViews.add(stickerView);
        stickerView.setInEdit(true);
        setActiveSticker(stickerView);
        loadingDialog.dismiss();
    }

    /**
     * deselectAllStickers also clears the new sticker, since it is already in the list, so
     * setInEdit(true) has to come last.
     */
    private void setActiveSticker(StickerView stickerView) {
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
        deselectAllStickers();
        activeSticker = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Exceptions thrown while looping are printed and the loop stops.
     */
    void deselectAllStickers() {
        try {
            for (int i = 0; i < stickerViews.size(); i++) {
                stickerViews.get(i).setInEdit(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onValue(int index) {
        overlayIndex = index;
        refreshOverlay();
    }

    @Override
    public void onEffectSelected(int index) {
        if (selectedEffect != index) {
            if (appConfig.pathLabels[index].equalsIgnoreCase("0")) {
                selectedEffect = index;
                // Index 0 shows the original image and never triggers an upload.
                if (index == 0) {
                    editedImage.setImageBitmap(originalBitmap);
                    refreshOverlay();
                } else if (effectBitmaps[index] == null) {
                    if (waitDialog != null && !waitDialog.isShowing()) {
                        waitDialog.show();
                        waitDialog.showAd();
                    }
                    uploadImage();
                } else {
                    currentBitmap = effectBitmaps[index];
                    editedImage.setImageBitmap(currentBitmap);
                    refreshOverlay();
                }
                filterFragment.onSelect(index);
                return;
            }
            pendingIndex = index;
            startActivityForResult(new Intent(this, ProActivity.class), 700);
        }
    }

    /**
     * Clears the pending effect's label and saves the array as its toString form, e.g. ["0", "1"]
     * is stored as "[0, 1]". The effect is not applied here; the user selects it again.
     */
    void onEffectUnlocked() {
        appConfig.pathLabels[pendingIndex] = "0";
        AppHelper.saveLabels(Arrays.toString(appConfig.pathLabels));
        if (filterFragment != null) {
            filterFragment.reset();
        }
        Toast.makeText(getApplicationContext(), "Congratulations! You have unlocked Effect!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Because selectedEffect already holds the failed index, onEffectSelected(0) passes its
     * equality check and switches back to the original image.
     */
    void onEffectFailed() {
        waitDialog.dismiss();
        Toast.makeText(this, "Please try again...", Toast.LENGTH_SHORT).show();
        onEffectSelected(0);
    }

    @Override
    public void onAlphaChanged(int alpha) {
        applyEffectAlpha(alpha);
    }

    /**
     * Works only when a non-original effect is cached, and always blends from originalBitmap so
     * repeated slider moves do not build on each other.
     */
    private void applyEffectAlpha(int alpha) {
        try {
            if (selectedEffect > 0) {
                Bitmap bitmap = effectBitmaps[selectedEffect];
                if (bitmap != null) {
                    currentBitmap = blendWithAlpha(originalBitmap, bitmap, alpha);
                    editedImage.setImageBitmap(currentBitmap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales desBit to the size of srcBit, draws it, then draws srcBit over it with alpha given as
     * a percentage; e.g. 50 becomes (int)127.5 = 127, and 100 becomes 255.
     */
    public Bitmap blendWithAlpha(Bitmap desBit, Bitmap srcBit, int alpha) {
        desBit = Bitmap.createScaledBitmap(desBit, srcBit.getWidth(), srcBit.getHeight(), true);
        Bitmap bgMat = Bitmap.createBitmap(srcBit.getWidth(), srcBit.getHeight(), desBit.getConfig());
        Canvas co = new Canvas(bgMat);
        co.drawBitmap(desBit, 0, 0, null);
        Paint p = new Paint();
        p.setAlpha((int) (alpha * 2.55f));
        co.drawBitmap(srcBit, 0, 0, p);
        return bgMat;
    }


    /**
     * Runs the RenderScript intrinsic blur at radius 25, the largest it accepts, and destroys
     * every allocation and context after each call; null input returns null.
     */
    public Bitmap blurBitmap(Bitmap bitmap) {
        if (bitmap == null) return null;
        Bitmap blurred = Bitmap.createBitmap(bitmap);
        RenderScript rsScript = RenderScript.create(this);
        Allocation alloc = Allocation.createFromBitmap(rsScript, bitmap);
        Allocation alloc2 = Allocation.createFromBitmap(rsScript, blurred);
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rsScript, Element.U8_4(rsScript));
        blur.setRadius(25f);
        blur.setInput(alloc);
        blur.forEach(alloc2);
        alloc2.copyTo(blurred);
        alloc.destroy();
        alloc2.destroy();
        blur.destroy();
        rsScript.destroy();
        return blurred;

    }

    private File saveBitmapToFile(Bitmap bitmap) {
        // The same file name is written on every call, so each call replaces the last file.
        File directory = getDir("imageDir", Context.MODE_PRIVATE);
        File file = new File(directory, "profile.jpg");
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // The returned File is the same whether or not compression succeeded.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fileOutputStream.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Sends a copy of imageUri scaled to 1080 together with the id of the selected effect;
     * uploadHandler continues the flow.
     */
    public void uploadImage() {
        ApiClient.upload(
                this,
                ImageUtils.readScaledImage(
                        this.imageUri,
                        getContentResolver(),
                        1080),
                this.savedPath,
                this.imageUri,
                null,
                Long.valueOf(16L),
                null,
                Long.valueOf(appConfig.ids.get(selectedEffect)),
                this.adRequestHelper.getParams(),
                this.uploadHandler);
    }

    /**
     * The id comes from the parsed upload response; Long.valueOf throws NumberFormatException if
     * it is not numeric.
     */
    public void downloadResult() {
        String id = settings.getId();
        ApiClient.fetchResult(savedPath, Long.valueOf(id), downloadHandler);
    }

    /**
     * If the result is not ready, it fetches again at once with no delay, so polling ends only
     * when a result exists or a request fails. A ready result is cached at the selectedEffect
     * value read when the bitmap arrives.
     */
    public void handleFetchedResult() {
        if (settings.hasResult()) {
            new BitmapLoader(
                    settings.getResultUrl(),
                    new BitmapLoader.BitmapCallback() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {
                            SquareActivity.this.effectBitmaps[SquareActivity.this.selectedEffect] = bitmap;
                            SquareActivity.this.currentBitmap = SquareActivity.this.effectBitmaps[SquareActivity.this.selectedEffect];
                            SquareActivity.this.editedImage.setImageBitmap(bitmap);
                            SquareActivity.this.refreshOverlay();
                        }

                        @Override
                        public void onLoadFailed() {
                            SquareActivity.this.onEffectFailed();
                        }
                    }).execute(new String[0]);
        } else {
            downloadResult();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (firstFocus) {
            firstFocus = false;
            refreshOverlay();
        }
    }

    /**
     * Overlay 0 clears boxImage and only re-blurs. Otherwise, with a network connection, Glide
     * loads the featured URL into boxImage and the preview is re-blurred once it is ready; without
     * one, only a toast is shown.
     */
    private void refreshOverlay() {
        if (overlayIndex == 0) {
            boxImage.setBackgroundResource(0);
            boxImage.setImageResource(0);
            showBlurredPreview();
        } else if (appConfig.isNetworkConnected(this)) {
            if (waitDialog != null && !waitDialog.isShowing()) {
                waitDialog.show();
                waitDialog.showAd();
            }
            String url = appConfig.featured.get(overlayIndex).getSecond();
            com.bumptech.glide.Glide.with(this).load(url)
                    .asBitmap()
                    .listener(new com.bumptech.glide.request.RequestListener<String, Bitmap>() {

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            showBlurredPreview();
                            // Returning false lets Glide still place the bitmap into boxImage.
                            return false;
                        }

                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            waitDialog.dismiss();
                            return false;
                        }
                    })
                    .into(boxImage);

        } else {
            Toast.makeText(this, "No Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Because the interval is longer than the 500 ms duration, no ticks arrive before onFinish, so
     * the snapshot is taken after a 500 ms wait. innerLayout is drawn into an ARGB bitmap,
     * blurred, and shown in blurImage.
     */
    private void showBlurredPreview() {
        new CountDownTimer(500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                Bitmap b = Bitmap.createBitmap(innerLayout.getWidth(), innerLayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                innerLayout.draw(c);
                blurImage.setImageBitmap(blurBitmap(b));
            }
        }.start();

    }

    /**
     * Unlocks every effect: doInBackground sets each label to "0", and onPostExecute hides the
     * ads, saves the labels, resets the filter list and reports success.
     */
    private class EffectUnlockTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            SquareActivity.this.loadingDialog.show();
        }

        protected String resetAllEffects(String... paths) {
            for (int i = 0; i < SquareActivity.this.appConfig.pathLabels.length; i++) {
                SquareActivity.this.appConfig.pathLabels[i] = "0";
            }
            return null;
        }

        @Override
        protected String doInBackground(String... strings) {
            return resetAllEffects(strings);
        }

        @Override
        protected void onPostExecute(String s) {
            onUnlockComplete(s);
        }

        /**
         * Called from onPostExecute, so it runs on the UI thread where touching views is allowed.
         */
        protected void onUnlockComplete(String str) {
            super.onPostExecute(str);
            SquareActivity.this.loadingDialog.dismiss();
            SquareActivity.this.adContainer.setVisibility(View.GONE);
            AppHelper.saveLabels(Arrays.toString(SquareActivity.this.appConfig.pathLabels));
            if (SquareActivity.this.filterFragment != null) {
                SquareActivity.this.filterFragment.reset();
            }
            Toast.makeText(SquareActivity.this.getApplicationContext(), "Congratulations! You have unlocked all Effects!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps fragments and titles in parallel lists; addPage must run before the adapter is
     * attached, and index i refers to the same page in both lists.
     */
    class TabAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList();
        private final List<String> titles = new ArrayList();

        public TabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            return this.fragments.get(i);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        public void addPage(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return this.titles.get(i);
        }
    }
}

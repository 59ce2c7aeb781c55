/*
 * Offers two ways off this screen: buying the single item productSku through the billing client,
 * or watching a video ad. onCreate sizes the views from the AppConfig design dimensions, starts an
 * ad load, shows a banner and calls setupBilling, whose ready callback chains querySkuDetails
 * (fills skuDetails and the price text) and queryPurchases (unlocks at once if the item is already
 * owned). Purchase results arriving at a(h, List<k>) go through handlePurchase to unlockPro, which
 * stores the flag and finishes with result 1, while the listener's a(b_2) callback and message 127
 * on mainHandler finish with RESULT_OK instead. When no video is ready on tap, startAdCountdown
 * polls once a second for up to eight rounds, falling back to a Unity Ads placement.
 */
package com.bramerel.art.blend.box.window.multi;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.h;
import com.android.billingclient.api.k;
import com.android.billingclient.api.m;
import com.android.billingclient.api.n;
import com.android.billingclient.api.o;
import com.android.billingclient.api.p;
import com.android.billingclient.api.q;
import com.android.billingclient.api.r;
import com.google.android.gms.ads.j;
import com.google.android.gms.ads.reward.c_2;
import com.google.android.gms.ads.reward.d_2;
import com.unity3d.ads.UnityAds;

import app.config.AdManager;
import app.config.AppConfig;
import helper.AppHelper;
import view.LoaderDialog;

import java.util.ArrayList;
import java.util.List;

public class ProActivity extends AppCompatActivity implements View.OnClickListener, o {

    /**
     * Shared singleton that supplies the design width and height, the typeface, the network check
     * and the toolbar font used throughout this screen.
     */
    AppConfig uiHelper = AppConfig.getInstance();
    TextView proText1, proText2;
    TextView orText;
    TextView videoText1;
    TextView videoText2;
    LinearLayout proLinear;
    LinearLayout videoLinear;
    FrameLayout adBar;
    LoaderDialog loadingDialog;
    // Payment
    com.android.billingclient.api.d_2 billingClient;
    /**
     * Stays null until querySkuDetails finds an entry whose id equals productSku, and onClick
     * passes whatever it holds to the flow builder.
     */
    p skuDetails;
    String productSku = "sku_pro";
    /**
     * Static so that a message can reach this screen from elsewhere; it is created in onCreate and
     * set back to null in onDestroy, so a sender must check it for null.
     */
    public static Handler mainHandler;

    c_2 rewardedAd;
    d_2 rewardListener = new d_2() {
        @Override
        public void a() {

        }

        @Override
        public void d() {
            // Issues the same load call as onCreate, with the g_video string and a freshly built
            // request, so another ad is being loaded after this callback.
            rewardedAd.a(getResources().getString(R.string.g_video),
                    new com.google.android.gms.ads.d_2.a_2().a());
        }

        @Override
        public void e() {

        }

        @Override
        public void f() {

        }

        @Override
        public void b() {

        }

        @Override
        public void a(int errorCode) {

        }

        @Override
        public void c() {

        }

        @Override
        public void a(com.google.android.gms.ads.reward.b_2 reward) {

            // RESULT_OK here differs from the result 1 set by unlockPro, which lets the caller
            // tell a watched video from a purchase.
            setResult(RESULT_OK);
            finish();

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("PRO");

        loadingDialog = new LoaderDialog(this);

        rewardedAd = j.a(this);
        rewardedAd.a(rewardListener);
        rewardedAd.a(getResources().getString(R.string.g_video),
                new com.google.android.gms.ads.d_2.a_2().a());

        proLinear = (LinearLayout) findViewById(R.id.pro_linear);
        proText1 = (TextView) findViewById(R.id.pro1);
        proText2 = (TextView) findViewById(R.id.pro2);
        adBar = (FrameLayout) findViewById(R.id.adbar);

        orText = (TextView) findViewById(R.id.or);
        videoLinear = (LinearLayout) findViewById(R.id.video_linear);
        videoText1 = (TextView) findViewById(R.id.video1);
        videoText2 = (TextView) findViewById(R.id.video2);

        // Sizes are scaled from a 720 by 1280 design grid; with designWidth 1080 and designHeight
        // 1920 both blocks become 1020 by 405 px with a 75 px margin.
        int linearHeight = uiHelper.designHeight * 270 / 1280;
        int linearWidth = uiHelper.designWidth * 680 / 720;

        LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(linearWidth, linearHeight);
        linearParam.gravity = Gravity.CENTER_HORIZONTAL;
        linearParam.topMargin = uiHelper.designHeight * 50 / 1280;
        proLinear.setLayoutParams(linearParam);

        linearParam = new LinearLayout.LayoutParams(linearWidth, linearHeight);
        linearParam.gravity = Gravity.CENTER_HORIZONTAL;
        linearParam.bottomMargin = uiHelper.designHeight * 50 / 1280;
        videoLinear.setLayoutParams(linearParam);

        linearHeight = uiHelper.designHeight * 100 / 1280;
        // One params object is shared by both text views, so both get the full width and 100/1280
        // of the design height (150 px at 1920).
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, linearHeight);
        proText2.setLayoutParams(layoutParam);
        videoText2.setLayoutParams(layoutParam);

        // Sizes are given in raw pixels from integer division; at designWidth 1080 this yields 37
        // * 1080 / 720 = 55 px.
        proText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiHelper.designWidth * 37 / 720);
        proText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiHelper.designWidth * 40 / 720);
        orText.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiHelper.designWidth * 45 / 720);
        videoText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiHelper.designWidth * 37 / 720);
        videoText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiHelper.designWidth * 40 / 720);

        proText1.setTypeface(uiHelper.typeface);
        proText2.setTypeface(uiHelper.typeface);
        orText.setTypeface(uiHelper.typeface);
        videoText1.setTypeface(uiHelper.typeface);
        videoText2.setTypeface(uiHelper.typeface);

        //Load ads
        AdManager.getInstance().showBanner(ProActivity.this, adBar);

        setupBilling();

        proText2.setOnClickListener(this);
        videoText2.setOnClickListener(this);

        uiHelper.applyToolbarFont(toolbar);

        // Only message 127 is acted on, finishing with RESULT_OK; returning false leaves every
        // message to the handler's own handleMessage as well.
        mainHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == 127) {
                    setResult(RESULT_OK);
                    finish();
                }
                return false;
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The activity is finished first and the interstitial is requested afterwards, using
            // the same call as onBackPressed.
            super.onBackPressed();
            AdManager.getInstance().showInterstitial(ProActivity.this, true);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AdManager.getInstance().showInterstitial(ProActivity.this, true);
    }

    @Override
    protected void onDestroy() {
        // Cancelling first stops a pending onFinish from running against a finished activity, and
        // clearing mainHandler stops senders from reaching it.
        cancelAdCountdown();
        mainHandler = null;
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {

        if (view == proText2) {
            g_2 flowParams = g_2.j()
                    .a(skuDetails)
                    .a();
            // A response code of 7 is handled as an item the user already owns: a thank-you toast
            // and then unlockPro, with no other code acted on here.
            int responseCode = billingClient.a(this, flowParams).a();
            if (responseCode == 7) {
                Toast.makeText(this, "You have already purchased this item, Thank you.", Toast.LENGTH_LONG).show();
                unlockPro();
            }
        } else if (view == videoText2) {
            try {
                // With a network, an ad that reports ready is shown at once; otherwise the loader
                // dialog covers the wait and polling starts with the attempt count reset to 0.
                if (uiHelper.isNetworkConnected(this)) {

                    if (rewardedAd.a()) {
                        rewardedAd.b();
                    } else {
                        loadingDialog.show();
                        adAttempts = 0;
                        startAdCountdown();
                    }
                } else {
                    Toast.makeText(this, "Please check your internet connection!", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    // Rewarded video retry
    int adAttempts = 0;
    /**
     * Holds the one running poll timer, or null when none runs; cancelAdCountdown keeps it to at
     * most one.
     */
    CountDownTimer countDownTimer;

    /**
     * Runs a single one-second timer whose onFinish either shows an ad or starts a new timer, so
     * the polling is a chain of one-shot timers rather than a repeating one.
     */
    void startAdCountdown() {

        // Cancel any previous every second timer
        cancelAdCountdown();

        // Scheduler in CountDownTimer to execute every one seconds
        countDownTimer = new CountDownTimer(1 * 1000, 1 * 1000) {

            @Override
            public void onFinish() {

                // Counting happens before the checks, so the eighth finish sees adAttempts 8,
                // passes the > 7 test and gives up after about eight seconds.
                adAttempts++;

                if (rewardedAd.a()) {
                    cancelAdCountdown();
                    try {
                        loadingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    rewardedAd.b();
                } else {
                    // The primary ad is always checked before this "rewardedVideo" placement;
                    // whichever is ready first stops the chain and closes the dialog.
                    if (UnityAds.isReady("rewardedVideo")) {
                        cancelAdCountdown();
                        try {
                            loadingDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        UnityAds.show(ProActivity.this, "rewardedVideo");
                    } else {
                        if (adAttempts > 7) {
                            try {
                                loadingDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Toast.makeText(ProActivity.this, "Sorry! No video available. Please try again!", Toast.LENGTH_SHORT).show();
                        } else {
                            startAdCountdown();
                        }
                    }
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }
        }.start();


    }

    /**
     * Safe to call when no timer exists, and nulling the field lets startAdCountdown tell that
     * none is pending.
     */
    private void cancelAdCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void setupBilling() {

        // The builder chain registers this activity as the listener whose a(h, List<k>) method
        // receives purchase results.
        billingClient = com.android.billingclient.api.d_2
                .a(this)
                .a()
                .a(this)
                .b();

        billingClient.a(new f_2() {
            @Override
            public void a() {

            }

            @Override
            public void a(h billingResult) {
                // Only code 0 starts both queries; any other result leaves skuDetails null and the
                // price text as laid out.
                if (billingResult.a() == 0) {
                    querySkuDetails();
                    queryPurchases();
                }
            }
        });
    }

    private void querySkuDetails() {

        // Asks for exactly one id, productSku, under the "inapp" type.
        List<String> skuList = new ArrayList<>();
        skuList.add(productSku);
        q.a_2 params = q.c();
        params.a(skuList).a("inapp");

        billingClient.a(params.a(), new r() {
            @Override
            public void a(h responseCode, List<p> skuDetailsList) {

                if (responseCode.a() == 0 && skuDetailsList != null) {
                    for (p details : skuDetailsList) {

                        String sku = details.a();
                        String price = details.c();

                        if (productSku.equals(sku)) {
                            skuDetails = details;
                            // The label becomes "Just in " plus the store's price string for the
                            // matching entry.
                            proText2.setText("Just in " + price);

                        }
                    }
                }
            }
        });

    }

    /**
     * Persists the unlock through AppHelper before finishing, so the flag holds even though the
     * result 1 goes only to the caller; it may run from the tap, queryPurchases or handlePurchase.
     */
    private void unlockPro() {
        AppHelper.setProUnlocked(true);
        setResult(1);
        finish();
    }

    private void queryPurchases() {

        billingClient.a("inapp", new n() {
            @Override
            public void a(h responseCode, List<m> purchasesList) {

                if (responseCode.a() == 0 && purchasesList != null) {
                    for (m purchase : purchasesList) {
                        // check if the user has already bought this item
                        if (purchase.a().equals(productSku)) {
                            uiHelper.serverHost = "Already Purchased.";
                            unlockPro();
                        }
                    }
                }
            }
        });

    }

    @Override
    public void a(h responseCode, List<k> purchases) {

        // Each returned entry goes to handlePurchase; any other code or a null list leads to no
        // action.
        if (responseCode.a() == 0 && purchases != null) {
            for (k purchase : purchases) {
                handlePurchase(purchase);

            }
        } else {
            responseCode.a();
        }
    }

    private void handlePurchase(k purchase) {

        // Entries with other ids are ignored; for a match the screen is unlocked and finished
        // before the acknowledgement call is made.
        if (purchase.a().equals(productSku)) {
            Toast.makeText(this, "Thank you.", Toast.LENGTH_LONG).show();
            unlockPro();

            // The acknowledgement call is made only when c() reports false, passing the value of
            // b() to the params builder.
            if (!purchase.c()) {

                // Acknowledge the purchase
                com.android.billingclient.api.a_2 acknowledgePurchaseParams = com.android.billingclient.api.a_2
                        .c()
                        .a(purchase.b())
                        .a();

                // The acknowledgement result is not checked, so a failure there goes unnoticed on
                // this screen.
                billingClient.a(acknowledgePurchaseParams, new com.android.billingclient.api.b_2() {
                    @Override
                    public void a(h responseCode) {

                    }
                });
            }

        }

    }
}

/*
 * Shows ads from several networks through one process-wide object. AdMob and Facebook
 * interstitials are preloaded into fields and shown on demand; when neither is ready, random draws
 * fall back to a Unity "video" placement or a StartApp ad. Every show that goes through starts a
 * 15-second cooldown, which showInterstitial honours through canShowAd. A native ad is fetched
 * into nativeAd and rendered into a caller's FrameLayout, and each render starts the next fetch.
 * The loaders, showBanner, showInterstitial and the native methods return at once when
 * AppHelper.isAdFree() is true; the per-network show methods do not check it.
 */
package app.config;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.f_2;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.i;
import com.google.android.gms.ads.m;
import com.google.android.gms.ads.n;
import com.bramerel.art.blend.box.window.multi.R;
import com.startapp.android.publish.ads.banner.Mrec;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.unity3d.ads.UnityAds;

import helper.AppHelper;

import java.util.Random;

/**
 * Callers go through getInstance, so preloaded ads and the cooldown flag are shared by every
 * screen.
 */
public class AdManager {
    public static AdManager instance;
    /**
     * Replaced by a new object on every loadAdmobInterstitial call. It is null until the first
     * load, which showAdmobInterstitial treats as not ready.
     */
    com.google.android.gms.ads.i admobInterstitial = null;
    /**
     * Replaced on every loadFacebookInterstitial call, and showFacebookInterstitial always ends by
     * reloading it.
     */
    InterstitialAd interstitial;
    /**
     * Holds the latest native ad delivered by a loader callback. It stays set after display and is
     * overwritten when the prefetch started in showNativeAd arrives.
     */
    i nativeAd;

    /**
     * startCooldown clears this and its timer sets it back. Only showInterstitial reads it, so
     * direct calls to the other show methods ignore the cooldown.
     */
    boolean canShowAd = true;
    CountDownTimer cooldownTimer = null;



    /**
     * Created lazily on the first call; later calls return the same object.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void showBanner(Context context, FrameLayout container) {
        if (AppHelper.isAdFree()) {
            return;
        }

        String bannerUnit = context.getResources().getString(R.string.g_banner);

        // Clearing first keeps repeated calls from stacking banners in the same container.
        container.removeAllViews();
        f_2 mAdView = new f_2(context);
        mAdView.setAdUnitId(bannerUnit);
        mAdView.setAdSize(e_2.g);


        mAdView.setAdListener(new b_2());
        // Wrap-content size, centred at the bottom of the container.
        FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER | Gravity.BOTTOM);
        container.addView(mAdView, bannerParams);
        d_2 adRequest = new d_2.a_2().a();
        mAdView.a(adRequest);


    }




    /**
     * Cancelling any running timer first means each new show restarts the full 15 seconds, so an
     * older timer cannot re-enable ads early.
     */
    public void startCooldown(){
        try {
            if (cooldownTimer != null) {
                cooldownTimer.cancel();
                cooldownTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        canShowAd = false;
        // 15000 ms in total with 1000 ms ticks; onTick does nothing and only onFinish matters.
        cooldownTimer = new CountDownTimer(15000L, 1000L) {
            public void onFinish() {
                canShowAd = true;
            }

            public void onTick(long millisUntilFinished) {
            }
        };
        cooldownTimer.start();
    }


        public void loadAdmobInterstitial(final Context context) {
            if (AppHelper.isAdFree()) {
                return;
            }
            try {
                String unit = context.getResources().getString(R.string.g_intestitial);
                admobInterstitial = new com.google.android.gms.ads.i(context);
                admobInterstitial.a(unit);
                admobInterstitial.a(new d_2.a_2().a());

                // When this listener's c callback fires, the method runs again with the same
                // captured context, so a fresh interstitial is loading for the next show.
                admobInterstitial.a(new b_2() {
                    @Override
                    public void c() {
                        super.c();
                        loadAdmobInterstitial(context);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public void loadFacebookInterstitial(Context context) {
            if (AppHelper.isAdFree()) {
                return;
            }
            try {
                String unit = context.getResources().getString(R.string.f_intestitial);
                // Replaces whatever interstitial the field held before.
                interstitial = new InterstitialAd(context, unit);
                interstitial.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }



    /**
     * Nothing happens during the cooldown, and otherwise only half the calls show anything,
     * because nextInt(2) must return 1. If skipStartApp is true, the call goes straight to
     * showRandomAd. Otherwise draws 0 or 1 from nextInt(3) go to showAdWithFallback, which tries
     * Facebook first, and a draw of 2 goes to showRandomAd. With skipStartApp false, each call
     * reaches showAdWithFallback with chance 1/2 × 2/3 = 1/3.
     */
    public void showInterstitial(Activity activity, boolean skipStartApp) {
        if (AppHelper.isAdFree()) {
            return;
        }
        int random = 1;

        if (canShowAd) {
            if (new Random().nextInt(2) == random) {
                if(skipStartApp){
                    showRandomAd(activity);
                }
                else {
                    if (new Random().nextInt(3) <= 1) {
                        showAdWithFallback(activity);
                    } else {
                        showRandomAd(activity);
                    }
                }
            }
        }
    }

    /**
     * Two draws of three try AdMob first. If AdMob shows nothing (which also starts a reload), or
     * on the other third, a coin flip picks the Unity "video" placement when it is ready and
     * StartApp otherwise. StartApp is therefore reached whenever Unity is not picked or not ready,
     * and every branch that shows something starts the cooldown.
     */
    public void showRandomAd(Activity activity) {
        try {
            if (new Random().nextInt(3) <= 1) {
                if (!showAdmobInterstitial(activity)) {
                    if (new Random().nextInt(2) == 0) {
                        if (UnityAds.isReady("video")) {
                            UnityAds.show(activity, "video");
                            startCooldown();
                        }
                        else {
                            showStartAppAd(activity);
                        }
                    }
                    else {
                        showStartAppAd(activity);
                    }
                }
            } else {
                if (new Random().nextInt(2) == 0) {
                    if (UnityAds.isReady("video")) {
                        UnityAds.show(activity, "video");
                        startCooldown();
                    }
                    else {
                        showStartAppAd(activity);
                    }
                } else {
                    showStartAppAd(activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same chain as showRandomAd, with Facebook tried first; the rest runs only when
     * showFacebookInterstitial returns false. Example: Facebook not loaded, nextInt(3) returns 2,
     * nextInt(2) returns 1, so AdMob is skipped and StartApp is shown.
     */
    public void showAdWithFallback(Activity activity) {
        try {
            if (!showFacebookInterstitial(activity)) {
                if (new Random().nextInt(3) <= 1) {
                    if (!showAdmobInterstitial(activity)) {
                        if (new Random().nextInt(2) == 0) {
                            if (UnityAds.isReady("video")) {
                                UnityAds.show(activity, "video");
                                startCooldown();
                            }
                            else {
                                showStartAppAd(activity);
                            }
                        }
                        else {
                            showStartAppAd(activity);
                        }
                    }
                }
                else {
                    if (new Random().nextInt(2) == 0) {
                        if (UnityAds.isReady("video")) {
                            UnityAds.show(activity, "video");
                            startCooldown();
                        }
                        else {
                            showStartAppAd(activity);
                        }
                    }
                    else {
                        showStartAppAd(activity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when an AdMob interstitial existed, reported ready through a() and was
     * shown, and only then starts the cooldown. Every other outcome, including an exception,
     * starts a new load so a later call can succeed.
     */
    public boolean showAdmobInterstitial(Activity activity) {
        boolean result = false;
        try {
            if (admobInterstitial != null && admobInterstitial.a()) {
                admobInterstitial.b();
                result = true;
                startCooldown();
            } else {
                loadAdmobInterstitial(activity);
            }
        } catch (Exception e) {
            loadAdmobInterstitial(activity);
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The load at the end runs on every path, so a shown ad is replaced and an unloaded one gets
     * another request. The return value only tells whether show() was reached.
     */
    public boolean showFacebookInterstitial(Activity activity) {
        boolean result = false;
        try {
            if (interstitial != null && interstitial.isAdLoaded()) {
                interstitial.show();
                result = true;
                startCooldown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadFacebookInterstitial(activity);
        return result;
    }

    /**
     * Returns false as written, so showStartAppAd never skips.
     */
    public boolean shouldSkipStartApp(Activity activity) {
        return false;
    }

    /**
     * Starts the cooldown right after requesting the StartApp ad, without checking first that an
     * ad is ready.
     */
    public void showStartAppAd(Activity activity) {
        try {
            if (!shouldSkipStartApp(activity)) {
                StartAppAd.showAd(activity);
                startCooldown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefetch only: the callback stores the ad in nativeAd and nothing is displayed until
     * showNativeAd is called. The listener given to the builder is a plain b_2 with no overrides.
     */
    public void loadNativeAd(final Context context) {
        if (AppHelper.isAdFree()) {
            return;
        }

        String adid = context.getResources().getString(R.string.g_native);
        c_2.a_2 builder = new c_2.a_2(context, adid);

        builder.a(new i.b_2() {
            @Override
            public void a(i ad) {
                nativeAd = ad;
            }
        });

        // loadNativeAdThenShow builds the same option objects; keep the two in step when changing
        // either one.
        n videoOptions = new n.a_2().a(true).a();
        com.google.android.gms.ads.formats.c_2 adOptions = new com.google.android.gms.ads.formats.c_2.a_2().a(videoOptions).a();


        builder.a(adOptions);

        b_2 adListener = new b_2();

        c_2 adLoader = builder
                .a(adListener)
                .a();

        d_2 request = new d_2.a_2().a();
        adLoader.a(request);

    }

    /**
     * If an ad is cached, it is rendered into main and a new one is prefetched. If not, loading
     * passes to loadNativeAdThenShow, whose callback calls back into this method once an ad
     * arrives. layoutId must inflate to a UnifiedNativeAdView containing every id looked up below;
     * a missing view or wrong type throws, only the outer catch logs it, and main is left already
     * cleared.
     */
    public void showNativeAd(final Context context, final FrameLayout main, int layoutId) {
        if (AppHelper.isAdFree()) {
            return;
        }
        try {
            if (nativeAd != null) {
                main.removeAllViews();
                UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(layoutId, null);
                ImageView adIcon = (ImageView) adView.findViewById(R.id.ad_icon);
                TextView adHeadline = (TextView) adView.findViewById(R.id.ad_headline);
                TextView adBody = (TextView) adView.findViewById(R.id.ad_body);
                AppCompatRatingBar adRate = (AppCompatRatingBar) adView.findViewById(R.id.ad_stars);
                TextView adPrice = (TextView) adView.findViewById(R.id.ad_price);
                TextView adAdvertiser = (TextView) adView.findViewById(R.id.ad_advertiser);
                TextView adStore = (TextView) adView.findViewById(R.id.ad_store);
                MediaView adMedia = (MediaView) adView.findViewById(R.id.ad_media);
                Button callToAction = (Button) adView.findViewById(R.id.ad_call_to_action);


                adHeadline.setTypeface(AppConfig.getInstance().typeface);
                adBody.setTypeface(AppConfig.getInstance().typeface);
                adPrice.setTypeface(AppConfig.getInstance().typeface);
                adAdvertiser.setTypeface(AppConfig.getInstance().typeface);
                adStore.setTypeface(AppConfig.getInstance().typeface);
                callToAction.setTypeface(AppConfig.getInstance().typeface);


                // Sizes scale with AppConfig's design size, multiplying before dividing so integer
                // division keeps precision. With the defaults 720×1280: button height 80 px, width
                // 360 − 2 = 358, height 358 + 80 = 438, call-to-action text 28 px, price text 21
                // px.
                if (layoutId == R.layout.native_browse) {
                    // adjust call to action button height
                    int buttonHeight =AppConfig.getInstance().designHeight * 80 / 1280;
                    LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight);
                    callToAction.setLayoutParams(buttonParams);

                    // adjust main layout size
                    int mainHeight = AppConfig.getInstance().designWidth/2 - AppConfig.getInstance().designHeight * 2 / 1280 + AppConfig.getInstance().designHeight * 80 / 1280;
                    int mainWidth = AppConfig.getInstance().designWidth/2 - AppConfig.getInstance().designHeight * 2 / 1280;
                    LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(mainWidth, mainHeight);
                    adView.findViewById(R.id.main).setLayoutParams(mainParams);

                    // call to action font size
                    int callSize =AppConfig.getInstance().designWidth * 28 / 720;
                    callToAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, callSize);

                    // price font size
                    int priceSize =AppConfig.getInstance().designWidth * 21 / 720;
                    adPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceSize);

                    callToAction.setTypeface(AppConfig.getInstance().typeface);
                    adPrice.setTypeface(AppConfig.getInstance().typeface);
                }


                // The view is attached to main before its asset views are registered. setNativeAd
                // runs at the end, only after all text and visibility have been set.
                main.addView(adView);


                adView.setMediaView(adMedia);
                adView.setHeadlineView(adHeadline);
                adView.setBodyView(adBody);
                adView.setIconView(adIcon);
                adView.setPriceView(adPrice);
                adView.setStarRatingView(adRate);
                adView.setAdvertiserView(adAdvertiser);
                adView.setStoreView(adStore);
                adView.setCallToActionView(callToAction);


                adMedia.setMediaContent(nativeAd.k());

                adHeadline.setText(nativeAd.a());
                adBody.setText(nativeAd.c());
                callToAction.setText(nativeAd.e());

                // Each optional value below is null-checked. A null value hides its view with
                // GONE, so the layout collapses around absent fields; otherwise the view is filled
                // and made visible.
                if (nativeAd.d() == null) {
                    adIcon.setVisibility(View.GONE);
                } else {
                    // An icon image that throws is only logged, and the icon view stays as
                    // inflated.
                    try {
                        adIcon.setImageDrawable(nativeAd.d().a());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (nativeAd.i() == null) {
                    adPrice.setVisibility(View.GONE);
                } else {
                    adPrice.setVisibility(View.VISIBLE);
                    adPrice.setText(nativeAd.i());
                }

                if (nativeAd.g() == null) {
                    adRate.setVisibility(View.GONE);
                } else {
                    adRate.setRating(nativeAd.g().floatValue());
                    adRate.setVisibility(View.VISIBLE);
                }

                if (nativeAd.f() == null) {
                    adAdvertiser.setVisibility(View.GONE);
                } else {
                    // Concatenating with "" passes a String to setText.
                    adAdvertiser.setText(nativeAd.f() + "");
                    adAdvertiser.setVisibility(View.VISIBLE);
                }

                if (nativeAd.h() == null) {
                    adStore.setVisibility(View.GONE);
                } else {
                    adStore.setText(nativeAd.h() + "");
                    adStore.setVisibility(View.VISIBLE);
                }

                adView.setNativeAd(nativeAd);

                m vc = nativeAd.j();

                // The listener registered here only calls through to super.
                if (vc.b()) {
                    vc.a(new m.a_2() {
                        @Override
                        public void d() {
                            super.d();
                        }
                    });
                }

                // Starts the next fetch at once, so the following call to this method finds an ad
                // ready.
                loadNativeAd(context);

            } else {
                // main stays untouched until the loader delivers an ad.
                loadNativeAdThenShow(context, main, layoutId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same loader setup as loadNativeAd, but the callback stores the ad and renders it at once
     * through showNativeAd, which then prefetches another.
     */
    public void loadNativeAdThenShow(final Context context, final FrameLayout main, final int layoutId) {
        if (AppHelper.isAdFree()) {
            return;
        }

        String adid = context.getResources().getString(R.string.g_native);
        c_2.a_2 builder = new c_2.a_2(context, adid);

        builder.a(new i.b_2() {
            @Override
            public void a(i ad) {
                nativeAd = ad;
                showNativeAd(context, main, layoutId);
            }
        });

        n videoOptions = new n.a_2().a(true).a();
        com.google.android.gms.ads.formats.c_2 adOptions = new com.google.android.gms.ads.formats.c_2.a_2().a(videoOptions).a();


        builder.a(adOptions);

        // on load failure, show a StartApp Mrec instead
        b_2 adListener = new b_2() {
            @Override
            public void a(int errorCode) {
                super.a(errorCode);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

                // The Mrec is added, centred, on top of whatever main already holds; main is not
                // cleared here.
                Mrec mrec = new Mrec(context);
                main.addView(mrec, params);

            }
        };

        c_2 adLoader = builder
                .a(adListener)
                .a();


        d_2 request = new d_2.a_2().a();
        adLoader.a(request);

    }


}

// Stand-in for the Google Mobile Ads SDK: native ad container view, a plain FrameLayout; no ad ever loads.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView v) {
    }

    public void setHeadlineView(View v) {
    }

    public void setBodyView(View v) {
    }

    public void setIconView(View v) {
    }

    public void setPriceView(View v) {
    }

    public void setStarRatingView(View v) {
    }

    public void setAdvertiserView(View v) {
    }

    public void setStoreView(View v) {
    }

    public void setCallToActionView(View v) {
    }

    /**
     * Ignored here; the SDK binds the ad to the registered asset views.
     */
    public void setNativeAd(i ad) {
    }
}

// Stand-in for the AppLovin MAX SDK (ad service, not rebuilt here): no network; callbacks are posted
// to the main looper, as the SDK delivers them.
// A load delivers a blank banner, which is then displayed; after destroy() nothing more is delivered.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private String placement;
    private MaxAdViewAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public String getPlacement() {
        return placement;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (destroyed) {
            return;
        }
        final MaxAdViewAdListener target = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Every load succeeds and is displayed at once here. The SDK may call
                // onAdLoadFailed instead, and the banners it serves refresh on their own.
                MaxAd ad = new MaxAd() {};
                target.onAdLoaded(ad);
                target.onAdDisplayed(ad);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}

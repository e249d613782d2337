// Stand-in for the AppLovin MAX SDK (ad service, not rebuilt here): no network; callbacks are posted
// to the main looper, as the SDK delivers them.
// A load delivers a blank ad, ready until it is shown; showing displays and closes it.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private boolean ready;

    /**
     * Both arguments are ignored here; the SDK requests ads for the given unit id.
     */
    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                // Loads never fail here, unlike the SDK.
                listener.onAdLoaded(new MaxAd() {});
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                MaxAd ad = new MaxAd() {};
                listener.onAdDisplayed(ad);
                listener.onAdHidden(ad);
            }
        });
    }
}

/*
 * Keeps one interstitial ad object shared by the whole process, loads it once the ad SDK is ready,
 * and shows it when callers ask. getInstance creates the object on the first call. loadPopupAd
 * must run before showAd can do anything, because interstitialAd stays null until then. The
 * listener callbacks reload the ad after it is hidden or fails to display, and retry failed loads
 * with growing delays. readyCalls, showAllowed and adsDisplayed together decide whether a given
 * showAd call actually shows the ad.
 */
package com.belrero.com.Risala.Roohi.Sharif.Urdu.with.Persian;

import android.app.Activity;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class AppLovPopUpAd implements MaxAdListener {

    private MaxInterstitialAd interstitialAd;
    private int retryAttempt;
    static AppLovPopUpAd instance;
    public int adsDisplayed = 0;


    // Held weakly: this shared instance outlives the activity that first asked for it.
    private WeakReference<Activity> context;
    public static final int FIRST_READY_CALL = 0;
    public static final int MAX_ADS_DISPLAYED = 1;
    public int readyCalls = 0;
    boolean showAllowed = false;

    public AppLovPopUpAd(Activity context) {
        this.context = new WeakReference<>(context);
    }

    public void loadPopupAd(Activity context) {
        interstitialAd = new MaxInterstitialAd(context.getResources().getString(R.string.INTERSTITIAL_ID), context);
        interstitialAd.setListener(this);
        interstitialAd.loadAd();
    }

    public static AppLovPopUpAd getInstance(Activity context) {
        // The Activity passed on later calls is ignored, so the instance keeps the context of
        // whoever called first.
        if (instance == null) instance = new AppLovPopUpAd(context);
        return instance;
    }

    public void showAd() {
        if (interstitialAd != null && interstitialAd.isReady()) {
            // readyCalls counts only calls made while an ad is ready. The first such call just
            // takes readyCalls from 0 to 1 and shows nothing. The second finds 1 > 0, sets
            // showAllowed and shows the ad.
            if (readyCalls > FIRST_READY_CALL) {
                showAllowed = true;
            }
            // An ad shows only from the second ready call on, and only until onAdDisplayed sets
            // adsDisplayed to 1, so at most one interstitial appears while this shared instance
            // lives.
            if (adsDisplayed < MAX_ADS_DISPLAYED && showAllowed) {
                interstitialAd.showAd();
            }
            readyCalls++;
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        retryAttempt = 0;
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        adsDisplayed = 1;
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        interstitialAd.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        retryAttempt++;
        // The delay doubles with each consecutive failure: 1st gives 2 s, 3rd gives 8 s, and the
        // 6th and later give 2^6 = 64 s. onAdLoaded resets the count, so the next failure starts
        // again at 2 s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
        // new Handler() binds to the calling thread's looper, so the retry runs on the thread that
        // delivered the failure.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // This acts as if the skipped first ready call already happened. The next showAd with a
        // ready ad then shows it at once, as long as adsDisplayed is still 0.
        readyCalls = FIRST_READY_CALL + 1;
        showAllowed = true;
        interstitialAd.loadAd();
    }
}

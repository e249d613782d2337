/*
 * Tests the interstitial wrapper AppLovPopUpAd through the callbacks MaxInterstitialAd sends it.
 * Before each test a counting subclass is put in the static AppLovPopUpAd.instance, and only then
 * is MainActivity launched, so the first load made at launch lands in loads. @After clears the
 * field so the next test starts without it. The MAX classes post every callback to the main
 * looper, so each helper and test idles that looper before it checks any count.
 */
package com.belrero.com.Risala.Roohi.Sharif.Urdu.with.Persian;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.applovin.mediation.MaxAd;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLovPopUpAdTest {
    private int loads;
    private int displays;
    private AppLovPopUpAd ad;

    /** Launches the app with a shared instance that counts the SDK's load and display callbacks. */
    @Before
    public void launch() {
        AppLovPopUpAd.instance = new AppLovPopUpAd(null) {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                loads++;
                super.onAdLoaded(maxAd);
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                displays++;
                super.onAdDisplayed(maxAd);
            }
        };
        ad = AppLovPopUpAd.instance;
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void forgetSharedInterstitial() {
        AppLovPopUpAd.instance = null;
    }

    private void showAd() {
        ad.showAd();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Reports a failed load as the SDK would; returns how long until the retry it schedules. */
    private long failLoadAndGetRetryWait() {
        ad.onAdLoadFailed("interstitial", null);
        // The retry is the last task posted, so its due uptime minus now is its delay; a retry
        // posted 2000 ms ahead makes this return 2000.
        long scheduled = shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis();
        return scheduled - SystemClock.uptimeMillis();
    }

    @Test
    public void showsOnceFromTheSecondReadyCallOn() {
        // Launch alone has loaded once; the first show call is only counted, the second displays
        // and reloads, and later calls display nothing more.
        assertEquals(1, loads);
        showAd();
        assertEquals(0, displays);
        showAd();
        assertEquals(1, displays);
        assertEquals("the hidden ad is loaded again", 2, loads);
        showAd();
        showAd();
        assertEquals(1, displays);
    }

    @Test
    public void showAdWithoutAReadyAdDoesNothing() {
        AppLovPopUpAd fresh = new AppLovPopUpAd(null);
        fresh.showAd();
        fresh.showAd();
        // Nothing was loaded and the looper never ran, so neither call is counted.
        assertEquals(0, fresh.readyCalls);
    }

    @Test
    public void failedDisplayLetsTheNextReadyCallShow() {
        ad.onAdDisplayFailed(null, null);
        showAd();
        assertEquals(1, displays);
    }

    @Test
    public void failedLoadRetriesWithDoublingWaitCappedAt64s() {
        // Runs the earlier 30 s task first, so the last scheduled task read in the loop below is
        // always the retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30)); // the banner's hide
        long[] waits = {2, 4, 8, 16, 32, 64, 64};
        for (long wait : waits) {
            assertEquals(wait * 1000, failLoadAndGetRetryWait());
        }
        // Runs all seven pending retries, the longest of them due after 64 s, so loads is the
        // launch's load plus seven.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(64));
        assertEquals(1 + waits.length, loads);
        assertEquals("a load resets the wait", 2000, failLoadAndGetRetryWait());
    }
}

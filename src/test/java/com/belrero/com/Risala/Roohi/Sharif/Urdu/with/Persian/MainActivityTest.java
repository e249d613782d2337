/*
 * Drives MainActivity under Robolectric through its WebView, the WebView's clients,
 * pull-to-refresh, the back key, and the banner and interstitial ads. Each test gets a fresh
 * activity from setup(). Time is moved on by idling the main looper, because every MAX callback is
 * posted there. The shared AppLovPopUpAd.instance is cleared after each test.
 */
package com.belrero.com.Risala.Roohi.Sharif.Urdu.with.Persian;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.applovin.mediation.ads.MaxAdView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * BOOK is the page the launch must load. NEXT contains none of the strings that send a link to
     * another app, so it stays in the WebView.
     */
    private static final String BOOK = "https://urdu.publisher.example/urdu/urdubooks.php?b=rrs";
    private static final String NEXT = "https://urdu.publisher.example/urdu/urdubooks.php?b=next";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private WebView webView;
    private MaxAdView banner;
    private View adsLayout;

    @Before
    public void launch() {
        // setup() runs create through resume and idles the main looper, so the SDK init, banner
        // load and display callbacks have already run by the time it returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        found();
    }

    /**
     * Must be called again after recreate(), because the controller then holds a new activity with
     * new views.
     */
    private void found() {
        activity = controller.get();
        webView = activity.findViewById(R.id.hwebview);
        banner = activity.findViewById(R.id.banner_ad_view);
        adsLayout = activity.findViewById(R.id.ads_layout);
    }

    @After
    public void forgetSharedInterstitial() {
        AppLovPopUpAd.instance = null;
    }

    /**
     * Runs main-looper tasks due within millis of now. A value of 0 runs only tasks already due,
     * such as the message an AlertDialog button posts to reach its listener.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private WebViewClient client() {
        return shadowOf(webView).getWebViewClient();
    }

    /** Plays the page's part: the WebView commits these pages to its history. */
    private void visit(String... urls) {
        // Each URL becomes the newest history entry, so getUrl() returns the last one and goBack()
        // steps to the one before it.
        for (String url : urls) shadowOf(webView).pushEntryToHistory(url);
    }

    private boolean pressBack() {
        // Only the down event is sent; the result tells whether the activity took the key.
        return activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private void pullDown(View view) {
        long now = SystemClock.uptimeMillis();
        // Touches down at y 10, moves to 200 and then 400, and lifts at 400. That is a 390 px
        // pull, past the touch slop and past SwipeRefreshLayout's 64 dp threshold even at density
        // 6 (384 px).
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void launchShowsTheBookPage() {
        Intent launcher = activity.getPackageManager().getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        assertEquals(BOOK, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getBuiltInZoomControls());
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertNull(activity.getActionBar());
    }

    @Test
    public void progressBarFollowsThePage() {
        ProgressBar bar = activity.findViewById(R.id.progbar);
        // Starts from a finished page, which hides the bar. Progress under 100 shows the bar and
        // sets its value, and 100 hides it again.
        client().onPageFinished(webView, BOOK);
        assertEquals(View.GONE, bar.getVisibility());
        client().onPageStarted(webView, BOOK, null);
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void listedLinkGoesToAnotherApp() {
        String store = "https://play.google.com/store/apps/details?id=x";
        // True means the WebView does not load the link; the activity starts an ACTION_VIEW intent
        // for it instead.
        assertTrue(client().shouldOverrideUrlLoading(webView, store));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(store, intent.getDataString());
        // A listed string in the query is enough.
        assertTrue(client().shouldOverrideUrlLoading(webView, NEXT + "&to=//tv.publisher.example"));
    }

    @Test
    public void otherLinkLoadsShowsTheBannerAndIsOneInterstitialAttempt() {
        // Hidden first, so the check below proves that the link itself showed the banner.
        banner.setVisibility(View.GONE);
        int attempts = AppLovPopUpAd.instance.readyCalls;
        assertFalse(client().shouldOverrideUrlLoading(webView, NEXT));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(attempts + 1, AppLovPopUpAd.instance.readyCalls);
    }

    @Test
    public void pullDownReloadsThePageEachTime() {
        int attempts = AppLovPopUpAd.instance.readyCalls;
        shadowOf(webView).pushEntryToHistory(NEXT);
        // The reload targets the current history entry, not the first page loaded.
        pullDown(activity.findViewById(R.id.swiperefre));
        assertEquals(NEXT, shadowOf(webView).getLastLoadedUrl());
        assertEquals(attempts + 1, AppLovPopUpAd.instance.readyCalls);
        shadowOf(webView).pushEntryToHistory(BOOK);
        // A second reload happens only if the activity cleared the refreshing flag, because
        // SwipeRefreshLayout ignores touches while that flag is set.
        pullDown(activity.findViewById(R.id.swiperefre));
        assertEquals(BOOK, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void backGoesBackThenAsksBeforeClosing() {
        visit(BOOK, NEXT);
        assertTrue(pressBack());
        assertEquals(BOOK, webView.getUrl());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With no history left, back opens the exit dialog. Its negative button keeps the activity
        // open and its positive button finishes it.
        pressBack();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit from application", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleFor(0);
        assertFalse(activity.isFinishing());

        pressBack();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherKeysTakeTheDefaultHandling() {
        // onKeyDown returns false for keys other than back, which leaves them to the framework.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void recreateKeepsTheBackHistory() {
        visit(BOOK, NEXT);
        // recreate() builds a new activity and a new WebView. The test expects both history
        // entries to come back, with NEXT as the current one.
        controller.recreate();
        found();
        assertEquals(NEXT, webView.getUrl());
        pressBack();
        assertEquals(BOOK, webView.getUrl());
    }

    @Test
    public void bannerLoadsOnceTheSdkIsReady() {
        // A freshly inflated copy shows the layout's own starting state, with the ads area hidden;
        // in the live activity, the callbacks that setup() ran have already shown it.
        View hiddenAtStart = LayoutInflater.from(activity).inflate(R.layout.activity_main, null);
        assertEquals(View.GONE, hiddenAtStart.findViewById(R.id.ads_layout).getVisibility());
        assertEquals(activity.getString(R.string.BANNER_ID), banner.getPlacement());
        assertEquals(activity.getColor(R.color.colorPrimary), ((ColorDrawable) banner.getBackground()).getColor());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.VISIBLE, adsLayout.getVisibility());
    }

    @Test
    public void bannerHides30sAfterDisplayAndLinksNoLongerShowIt() {
        // The hide comes 30 s after the display that setup() ran: the area still shows at 29999 ms
        // and is gone at 30000 ms, and later links leave it hidden.
        idleFor(29999);
        assertEquals(View.VISIBLE, adsLayout.getVisibility());
        idleFor(1);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.GONE, adsLayout.getVisibility());
        client().shouldOverrideUrlLoading(webView, NEXT);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void bannerLoadsAgainAfterEachFailure() {
        // Runs twice to show that a reload follows every failure, not only the first; each time
        // the area comes back exactly 1000 ms after the failure.
        for (int i = 0; i < 2; i++) {
            adsLayout.setVisibility(View.GONE);
            // Reports a banner load failure as the SDK would, using the banner's unit id.
            activity.onAdLoadFailed(activity.getString(R.string.BANNER_ID), null);
            idleFor(999);
            assertEquals(View.GONE, adsLayout.getVisibility());
            idleFor(1);
            assertEquals(View.VISIBLE, adsLayout.getVisibility());
        }
        adsLayout.setVisibility(View.GONE);
        // A display failure reloads at once, with no delay.
        activity.onAdDisplayFailed(null, null);
        idleFor(0);
        assertEquals(View.VISIBLE, adsLayout.getVisibility());
    }
}

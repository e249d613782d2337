/*
 * Hosts a WebView that shows one fixed start page, with a banner ad and the shared interstitial
 * around it. onCreate sets up the ad SDKs and starts the page. When AppLovin reports it is
 * initialized, the banner is created and the interstitial starts loading. Link taps go through the
 * WebView client installed last in setUpWebView: URLs matching a list of domain paths open in
 * another app, and all others load in place and ask the interstitial to show. The activity is also
 * the banner's listener, and the back key walks WebView history before offering an exit dialog.
 */
package com.belrero.com.Risala.Roohi.Sharif.Urdu.with.Persian;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

public class MainActivity extends AppCompatActivity implements MaxAdViewAdListener,MaxAdRevenueListener
{

    private WebView hqWebView;
    private ProgressBar hProgressBar;
    boolean firstBoot;
    public int alertDialogView;

    LinearLayout linearLayout;
    private MaxAdView adView;

    View view_divider;
    /**
     * Stays 0 until the 30 s hide timer in onAdDisplayed runs, and 1 from then on.
     * shouldOverrideUrlLoading reads it.
     */
    public int bannerHideCount = 0;
    private final String TAG = "MainActivity";

    @SuppressLint("SetJavaScriptEnabled")

    private void initAudienceNetwork() {
        AudienceNetworkAds.initialize(this);
    }

    /**
     * Called only from the SDK init callback. It binds the layout's banner view, sets its
     * placement from the BANNER_ID string, and registers this activity as its listener so the onAd
     * callbacks below receive its events. Then it starts the first load.
     */
    void createBannerAd() {
        adView = findViewById(R.id.banner_ad_view);
        adView.setPlacement(getResources().getString(R.string.BANNER_ID));
        adView.setListener(this);
        adView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        adView.loadAd();
        if (adView != null) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.loadAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initAudienceNetwork();
        firstBoot = true;
        // requestWindowFeature has to come before setContentView, because window features cannot
        // be requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_main);
        // The mediation provider is set before initializeSdk so the SDK starts up configured for
        // MAX.
        AppLovinSdk.getInstance(this).setMediationProvider(AppLovinMediationProvider.MAX);
        // The banner and interstitial are created only after the SDK reports it is ready. The page
        // load in setUpWebView does not wait for this.
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener()
        {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {

                createBannerAd();
                // This activity serves both as the context for first creating the shared instance
                // and as the interstitial's own context.
                AppLovPopUpAd.getInstance(MainActivity.this).loadPopupAd(MainActivity.this);
            }
        });
        AppLovinPrivacySettings.setHasUserConsent(false, this); // <--- For AppLovin
        setUpWebView();
        AppLovinPrivacySettings.setIsAgeRestrictedUser(false, this);
        AdSettings.setDataProcessingOptions(new String[0]);
        AdSettings.setDataProcessingOptions(new String[] {"LDU"}, 1, 1000);
        AdSettings.setDataProcessingOptions(new String[] {"LDU"}, 0, 0);
        // Container for the banner. onAdLoaded makes it visible and the 30 s timer in
        // onAdDisplayed hides it.
        linearLayout = findViewById(R.id.ads_layout);
    }

    public void setUpWebView()
    {
        hqWebView = findViewById(R.id.hwebview);
        // Enable Javascript
        hqWebView.getSettings().setJavaScriptEnabled(true);
        hqWebView.setWebViewClient(new MyWebClient());
        //Zoom in out
        hqWebView.getSettings().setBuiltInZoomControls(true);
        hqWebView.getSettings().setDisplayZoomControls(true);
        // Load a web page
        hqWebView.loadUrl("https://urdu.publisher.example/urdu/urdubooks.php?b=rrs");
        Log.d("URL","https://urdu.publisher.example/urdu/urdubooks.php?b=rrs");

        view_divider = findViewById(R.id.view_divider);
        //Swipe Refresh
        final SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swiperefre);

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener()
                {
                    @Override
                    public void onRefresh()
                    {
                        // The page is reloaded from its current URL, and the spinner is cleared at
                        // once rather than when loading ends. The refresh then counts as one more
                        // request to the interstitial gate.
                        hqWebView.loadUrl(hqWebView.getUrl());
                        swipeRefreshLayout.setRefreshing(false);
                        AppLovPopUpAd.getInstance(MainActivity.this).showAd();
                    }
                }
        );
        //End of Swipe Refresh

        //Start Of Progress Bar
        hProgressBar = findViewById(R.id.progbar);
        // This replaces the client set earlier in this method, so its shouldOverrideUrlLoading is
        // the one that handles link taps.
        hqWebView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                // The bar is shown on every page start and hidden again either when the page
                // finishes or when progress reaches 100, whichever comes first.
                hProgressBar.setVisibility(View.VISIBLE);
                if (firstBoot)
                {
                    firstBoot = false;
                }
            }

            public void onPageFinished(WebView view, String url)
            {
                hProgressBar.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 1);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {

                // The check is a plain substring test on the whole URL, so a match anywhere
                // counts. For example, a URL beginning with a scheme followed by
                // "//play.google.com/store" matches. The www and bare host forms are listed
                // separately because neither is a substring of the other.
                if(url.contains("//www.publisher.example/allappsds/") ||
                        url.contains("//play.google.com/") ||
                        url.contains("//www.play.google.com/") ||
                        url.contains("//www.publisher.example/mp3/") ||
                        url.contains("//www.foundation.example/mp3/") ||
                        url.contains("//publisher.example/mp3/") ||
                        url.contains("//foundation.example/mp3/") ||
                        url.contains("//services.foundation.example/") ||
                        url.contains("//www.foundation.example/downloads/") ||
                        url.contains("//www.foundation.example/app/") ||
                        url.contains("//foundation.example/app/") ||
                        url.contains("//tv.foundation.example") ||
                        url.contains("//www.publisher.example/app/") ||
                        url.contains("//publisher.example/app/") ||
                        url.contains("//tv.publisher.example") ||
                        url.contains("//30.mediatrust.example/tv/") ||
                        url.contains("//mediatrust.example/app/") ||
                        url.contains("//video.publisher.example/") ||
                        url.contains("//video.foundation.example/") ||
                        url.contains("//foundation.example/downloads/") ||
                        url.contains("//www.foundation.example/audio/") ||
                        url.contains("//foundation.example/audio/") ||
                        url.contains("//www.foundation.example/video/") ||
                        url.contains("//foundation.example/video/") ||
                        url.contains("//www.publisher.example/audio/") ||
                        url.contains("//publisher.example/audio/") ||
                        url.contains("//www.publisher.example/video/") ||
                        url.contains("//publisher.example/video/") ||
                        url.contains("//www.foundation.example/naat/") ||
                        url.contains("//foundation.example/naat/") ||
                        url.contains("//www.publisher.example/naat/") ||
                        url.contains("//publisher.example/naat/") ||
                        url.contains("//www.naat.publisher.example/") ||
                        url.contains("//naat.publisher.example/") ||
                        url.contains("//www.community.foundation.example/") ||
                        url.contains("//community.foundation.example/")     )
                {
                    // ACTION_VIEW hands the URL to whichever app handles it. Returning true keeps
                    // the WebView from loading it as well.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                else {
                    // The banner is shown again only until the 30 s hide in onAdDisplayed has run
                    // once, because bannerHideCount then stays 1.
                    if (bannerHideCount < 1) {
                        if (adView != null) {
                            adView.setVisibility(View.VISIBLE);
                        }
                    }
                    // Every in-app link tap counts as a request to the interstitial. With an ad
                    // ready, the first such request only arms it and the next one shows it.
                    AppLovPopUpAd.getInstance(MainActivity.this).showAd();
                    return false; // let the WebView load it
                }



            }
        });
        hqWebView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                hProgressBar.setProgress(newProgress);
                if (newProgress == 100)
                {
                    hProgressBar.setVisibility(View.GONE);
                }
            }
        });
        //End Of Progress Bar
    }

    @Override
    protected void onDestroy()
    {
        // The banner goes with its activity, and its pending callbacks with it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saves the WebView's back/forward state in the bundle so it can be put back when the
        // activity is recreated.
        hqWebView.saveState(outState);
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // onRestoreInstanceState runs after onCreate, so this restore is applied after
        // setUpWebView has already started loading the start page.
        hqWebView.restoreState(savedInstanceState);
    }

    public boolean onKeyDown(int keyCode,final KeyEvent event)
    {
        // Only key-down events are handled here. The back key is always consumed, whether it goes
        // back in history or opens the dialog, and any other key falls through to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
            switch (keyCode)
            {
                case KeyEvent.KEYCODE_BACK:
                    if (hqWebView.canGoBack())
                    {
                        hqWebView.goBack();
                    }
                    else
                    {
                        new AlertDialog.Builder(this)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setTitle("Exit from application")
                                .setMessage("Are you sure you want to close this app?")
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                                {

                                    public void onClick(DialogInterface arg0, int arg1)
                                    {
                                        // The activity finishes only on Yes. The No button's null
                                        // listener simply dismisses the dialog.
                                        MainActivity.this.finish();
                                    }
                                }).setNegativeButton("No", null).show();
                    }
                    return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns false, letting the WebView load the URL, only when the parsed host equals the given
     * string. For any other URL it shows a dialog and returns true, so the WebView does not load
     * it.
     */
    public class MyWebClient extends WebViewClient
    {
        MyWebClient()
        {

        }

        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
                Uri uri = Uri.parse(url);

                if (uri.getHost().equals("https://www.google.com"))
                {
                    return false;
                }
                else
                {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
                    // setView with an int treats the value as a layout resource id to inflate into
                    // the dialog.
                    alertDialog.setView(alertDialogView);
                    alertDialog.setTitle("This link will open url in External Browser");

                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {

                        }
                    });

                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.cancel();
                        }
                    });

                    alertDialog.create().show();

                }
                return true;
            }


        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);


        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // Runs on every banner load, including the retries below, so the container is made visible
        // again each time a load succeeds.
        linearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

        // A failed banner load is retried after a fixed 1 s. Each failure schedules another
        // attempt, with no growing delay and no limit on tries.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                adView.loadAd();
            }
        },1000);

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error)
    {
        // A banner that fails to display is reloaded straight away.
        adView.loadAd();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        // 30 s after a banner display, the banner and its container are hidden. bannerHideCount is
        // set to 1, which stops link taps from showing the banner again.
        if (adView != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Both the banner and its container are hidden. The Handler was created on the
                    // thread that delivered onAdDisplayed, so this runs on that same thread's
                    // looper.
                    adView.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.GONE);

                    bannerHideCount = 1;
                }
            }, 30000);
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {

    }


    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {

    }

}

// Stand-in for the AppLovin MAX SDK (ad service, not rebuilt here): no network; callbacks are posted
// to the main looper, as the SDK delivers them.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}

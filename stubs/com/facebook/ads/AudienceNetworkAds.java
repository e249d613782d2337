// Stand-in for Meta Audience Network (ad service, not rebuilt here): no network, nothing served.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Does nothing here; Meta's SDK starts its initialization.
     */
    public static void initialize(Context context) {
    }
}

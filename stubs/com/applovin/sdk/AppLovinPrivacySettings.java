// Stand-in for the AppLovin MAX SDK (ad service, not rebuilt here): no network; callbacks are posted
// to the main looper, as the SDK delivers them.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    /**
     * Both setters do nothing here; the SDK stores these privacy flags.
     */
    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
    }

    public static void setIsAgeRestrictedUser(boolean isAgeRestrictedUser, Context context) {
    }
}

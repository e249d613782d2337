// Stand-in for Meta Audience Network (ad service, not rebuilt here): no network, nothing served.
package com.facebook.ads;

public class AdSettings {
    /**
     * Both overloads do nothing here; Meta's SDK stores the options.
     */
    public static void setDataProcessingOptions(String[] options) {
    }

    public static void setDataProcessingOptions(String[] options, int country, int state) {
    }
}

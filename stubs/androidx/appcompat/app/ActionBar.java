// Stand-in for androidx AppCompat's ActionBar, which no reachable registry serves: hides the
// activity's platform action bar, where the window has one.
package androidx.appcompat.app;

import android.app.Activity;

public class ActionBar {
    private final Activity activity;

    ActionBar(Activity activity) {
        this.activity = activity;
    }

    /**
     * Hides the platform bar here; AppCompat's ActionBar hides its own bar instead.
     */
    public void hide() {
        android.app.ActionBar bar = activity.getActionBar();
        if (bar != null) bar.hide();
    }
}

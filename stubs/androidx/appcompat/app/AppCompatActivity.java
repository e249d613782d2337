// Stand-in for androidx AppCompat's AppCompatActivity, which no reachable registry serves: a
// platform Activity whose support action bar is the platform one.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
    public ActionBar getSupportActionBar() {
        // Never null here, unlike AppCompat, which returns null when the theme has no action bar.
        return new ActionBar(this);
    }
}

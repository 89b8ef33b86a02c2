// Stand-in for the support library's AppCompatActivity: a plain Activity with the one member that
// this app calls.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {

    /** The window's action bar, or null where the window has none. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }
}

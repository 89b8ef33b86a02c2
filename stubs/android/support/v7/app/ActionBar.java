// Stand-in for the support library's ActionBar, under the short names of the shrunk build: it
// wraps the framework's action bar.
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** Hides the bar. */
    public void b() {
        bar.hide();
    }
}

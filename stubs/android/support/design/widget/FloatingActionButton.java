// Stand-in for the design library's FloatingActionButton, under the short names of the shrunk
// build: a(...) shows the button, b(...) hides it, and Behavior is the base of scroll behaviours.
package android.support.design.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context) {
        super(context);
    }

    /** Shows the button; the listener and fromUser are those of the library, unused here. */
    public void a(Object listener, boolean fromUser) {
        setVisibility(VISIBLE);
    }

    /** Hides the button; the listener and fromUser are those of the library, unused here. */
    public void b(Object listener, boolean fromUser) {
        setVisibility(GONE);
    }

    public static class Behavior {

        /** Whether the behaviour takes a nested scroll on these axes. */
        public boolean a(int nestedScrollAxes) {
            return false;
        }

        /** A nested scroll of the target in the layout that holds the child. */
        public void a(CoordinatorLayout coordinatorLayout, View child, View target,
                      int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        }
    }
}

// Stand-in for the design library's FloatingActionButton: show and hide, and Behavior, the base of
// scroll behaviours.
package android.support.design.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context) {
        super(context);
    }

    /** The listener and fromUser are those of the library, unused here. */
    public void show(Object listener, boolean fromUser) {
        setVisibility(VISIBLE);
    }

    /** The listener and fromUser are those of the library, unused here. */
    public void hide(Object listener, boolean fromUser) {
        setVisibility(GONE);
    }

    /**
     * The library's onStartNestedScroll also takes the layout, the child and two scrolling views;
     * this one takes only the axes, and both return false.
     */
    public static class Behavior {

        /** Whether the behaviour takes a nested scroll on these axes. */
        public boolean onStartNestedScroll(int nestedScrollAxes) {
            return false;
        }

        /** A nested scroll of the target in the layout that holds the child. */
        public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target,
                                   int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        }
    }
}

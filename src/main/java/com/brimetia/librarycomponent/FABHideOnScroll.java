/*
 * Hides a floating action button while content scrolls down and shows it again on scroll up, as a
 * CoordinatorLayout behavior. Only vertical nested scrolls are accepted, and onNestedScroll then
 * chooses hide or show from the sign of the consumed vertical distance.
 */
package com.brimetia.librarycomponent;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;

public class FABHideOnScroll extends FloatingActionButton.Behavior {
    /**
     * CoordinatorLayout creates behaviors declared in layout XML through this two-argument
     * constructor, so it has to stay even though it uses neither argument.
     */
    public FABHideOnScroll(Context context, AttributeSet attrs) {
    }

    @Override
    public final boolean onStartNestedScroll(int nestedScrollAxes) {
        // React to vertical scrolling only
        return nestedScrollAxes == View.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public final void onNestedScroll(CoordinatorLayout coordinatorLayout, View view, View target,
                                     int dxConsumed, int dyConsumed, int dxUnconsumed,
                                     int dyUnconsumed) {
        FloatingActionButton child = (FloatingActionButton) view;
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed);
        // A positive dyConsumed hides a visible button and a negative one shows a button whose
        // visibility is GONE, so a button left INVISIBLE is not brought back here.
        if (child.getVisibility() == View.VISIBLE && dyConsumed > 0) {
            child.hide(null, true);
        } else if (child.getVisibility() == View.GONE && dyConsumed < 0) {
            child.show(null, true);
        }
    }
}

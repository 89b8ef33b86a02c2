package com.brimetia.librarycomponent;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;

public class FABHideOnScroll extends FloatingActionButton.Behavior {
    public FABHideOnScroll(Context context, AttributeSet attrs) {
    }

    @Override
    public final boolean a(int nestedScrollAxes) {
        // React to vertical scrolling only
        return nestedScrollAxes == 2;
    }

    @Override
    public final void a(CoordinatorLayout coordinatorLayout, View view, View target,
                        int dxConsumed, int dyConsumed, int dxUnconsumed,
                        int dyUnconsumed) {
        FloatingActionButton child = (FloatingActionButton) view;
        super.a(coordinatorLayout, child, target, dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed);
        if (child.getVisibility() == View.VISIBLE && dyConsumed > 0) {
            child.b(null, true);
        } else if (child.getVisibility() == View.GONE && dyConsumed < 0) {
            child.a(null, true);
        }
    }
}

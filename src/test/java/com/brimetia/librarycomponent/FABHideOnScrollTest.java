/*
 * Checks FABHideOnScroll with the stubbed button and layout: it takes only vertical nested
 * scrolls, a positive dyConsumed (scrolling down) hides the button, a negative one shows it, and
 * repeating the same direction leaves the button as it is.
 */
package com.brimetia.librarycomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FABHideOnScrollTest {

    @Test
    public void verticalScrollDownHidesAndUpShowsTheButton() {
        Context context = RuntimeEnvironment.getApplication();
        FABHideOnScroll behaviour = new FABHideOnScroll(context, null);
        assertTrue(behaviour.onStartNestedScroll(View.SCROLL_AXIS_VERTICAL));
        assertFalse(behaviour.onStartNestedScroll(View.SCROLL_AXIS_HORIZONTAL));

        CoordinatorLayout layout = new CoordinatorLayout(context);
        FloatingActionButton button = new FloatingActionButton(context);
        View target = new View(context);
        // An upward scroll on a button that is already visible keeps it VISIBLE rather than
        // toggling it.
        behaviour.onNestedScroll(layout, button, target, 0, -5, 0, 0);
        assertEquals(View.VISIBLE, button.getVisibility());
        behaviour.onNestedScroll(layout, button, target, 0, 5, 0, 0);
        assertEquals(View.GONE, button.getVisibility());
        // A second downward scroll keeps the button GONE, so hiding depends on the direction, not
        // on the button's current state.
        behaviour.onNestedScroll(layout, button, target, 0, 5, 0, 0);
        assertEquals(View.GONE, button.getVisibility());
        behaviour.onNestedScroll(layout, button, target, 0, -5, 0, 0);
        assertEquals(View.VISIBLE, button.getVisibility());
    }
}

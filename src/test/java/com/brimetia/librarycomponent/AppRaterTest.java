/*
 * Tests the rating prompt that MainActivity may show when it starts. Each test seeds the launch
 * count and last check time in the USERAPPRATER preferences, builds MainActivity through launch(),
 * and gets back the prompt, or null if none was shown. Every launch adds one to the stored count,
 * so a stored 5 reads 6 afterwards. click() presses one of the prompt's buttons and drains the
 * main looper, so the button's handling has run before the test checks the result.
 */
package com.brimetia.librarycomponent;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.brimetia.oddoneout.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

// The rating prompt as MainActivity asks for it; no test finishes and destroys MainActivity.
@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    /**
     * Milliseconds in one day (24 × 60 × 60 × 1000), used to set the last check a whole number of
     * days back.
     */
    private static final long DAY = 86400000L;

    /**
     * These are the same preferences the rater in MainActivity reads and writes, so values seeded
     * here are what it sees during setup().
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("USERAPPRATER", 0);

    private AlertDialog launch(int launchCount, long daysSinceCheck) {
        // commit() writes at once, so the rater already sees these values when the activity is
        // built. With daysSinceCheck 6, the check time is 6 × DAY = 518400000 ms before now.
        prefs.edit().putInt("APPRATELAUNCHCOUNT", launchCount)
                .putLong("APPRATELASTCHECKDATE", System.currentTimeMillis() - daysSinceCheck * DAY).commit();
        // Drops the dialogs of earlier launches, so a null latest dialog means this launch showed
        // no prompt.
        ShadowAlertDialog.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            // Only a prompt that was shown is checked for the strAppRater message; a null is
            // returned as it is, for assertNull.
            assertEquals(main.getString(R.string.strAppRater), shadowOf(dialog).getMessage());
        }
        return dialog;
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // The button's handler posts the dismissal to the main looper, so isShowing() is only
        // false after idling.
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateNowOpensTheStoreOrElseItsPageAndNeverAsksAgain() {
        AlertDialog dialog = launch(5, 6);
        assertEquals(6, prefs.getInt("APPRATELAUNCHCOUNT", 0));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Uri.parse("market://details?id=com.brimetia.oddoneout"),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
        // After Rate now, even a later launch that meets both limits asks nothing.
        assertNull(launch(6, 6));

        prefs.edit().clear().commit(); // and without a store app, its web page
        Intent page = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.brimetia.oddoneout"));
        // Only the web page gets a ResolveInfo, and checkActivities(true) makes starting an
        // unresolved intent throw. The market link therefore fails, and the rater must fall back
        // to the page.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(page, new ResolveInfo());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(launch(5, 6), DialogInterface.BUTTON_POSITIVE);
        assertEquals(page.getData(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
        assertNull(launch(6, 6));
    }

    @Test
    public void promptWaitsForFiveLaunchesAndFiveDays() {
        // With 4 stored, the count only reaches 5, and launch(5, 4) has only four days, so neither
        // shows a prompt, while launch(5, 6) does.
        assertNull(launch(4, 6));
        assertNull(launch(5, 4));
    }

    @Test
    public void laterRestartsTheFiveDaysAndNeverStopsAsking() {
        click(launch(5, 6), DialogInterface.BUTTON_NEGATIVE);
        // Later (the negative button) moves the last check to now, which is within the last day.
        assertTrue(prefs.getLong("APPRATELASTCHECKDATE", 0) > System.currentTimeMillis() - DAY);
        // With six days set back again the prompt returns after Later. The neutral button then
        // ends it, so the next launch shows nothing.
        click(launch(6, 6), DialogInterface.BUTTON_NEUTRAL);
        assertNull(launch(6, 6));
    }
}

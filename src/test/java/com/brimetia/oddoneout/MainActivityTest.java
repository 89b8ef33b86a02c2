/*
 * Drives MainActivity with the stubbed ads SDK, in which every ad request fails with a network
 * error on a later pass of the main looper. App holds the one shared adView. The tests check that
 * this view moves between the menu's idAdMain and the game's idAdGame, that Play and More apps
 * start the right activities, and that ad failures are counted until a notice shows.
 * checkNoAdCount is also called by OddOneOutActivityTest, so the menu and the game must count
 * failures by the same rule.
 */
package com.brimetia.oddoneout;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.asq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

// No test finishes and destroys MainActivity: its onDestroy then ends the process.
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The application Robolectric builds, cast to App to reach its shared adView; the cast fails
     * if the application is of another class.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    private ActivityController<MainActivity> menu() {
        // setup() runs the lifecycle through resume and drains the main looper between steps, so
        // the failure of the request made at start has already arrived when it returns.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void startSetsUpTheAdsAndRequestsABanner() {
        // Only checks that the SDK field asq.a().b has been set once the application has started.
        assertNotNull(asq.a().b);
        // A one-element array, so the anonymous listener can store a value the test reads. The
        // stub never sends -1, so -1 means the listener was never called.
        int[] failure = {-1};
        app.adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                failure[0] = errorCode;
            }
        });
        // The request made at start is still queued. The stub reads its listener only when the
        // posted task runs, so the listener set just above gets the failure.
        shadowOf(getMainLooper()).idle();
        assertEquals(AdRequest.ERROR_CODE_NETWORK_ERROR, failure[0]);
    }

    @Test
    public void bannerComesBackToTheMenuFromTheGame() {
        ActivityController<MainActivity> controller = menu();
        View adMain = controller.get().findViewById(R.id.idAdMain);
        assertSame(adMain, app.adView.getParent());
        OddOneOutActivity game = Robolectric.buildActivity(OddOneOutActivity.class).setup().get();
        // One AdView can have only one parent, so building the game moves it out of the menu.
        assertSame(game.findViewById(R.id.idAdGame), app.adView.getParent());
        // Resuming the menu takes the banner back from the game.
        controller.pause().resume();
        assertSame(adMain, app.adView.getParent());
        controller.recreate(); // as on rotation
        // A recreated menu has a new idAdMain view, and the banner moves into that one.
        assertSame(controller.get().findViewById(R.id.idAdMain), app.adView.getParent());
    }

    @Test
    public void playOpensTheGameAndItsCancelClosesTheMenu() {
        MainActivity main = menu().get();
        main.findViewById(R.id.idPlayButton).performClick();
        // Play starts the game for a result, and the result code decides whether the menu stays
        // open.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(OddOneOutActivity.class.getName(), started.intent.getComponent().getClassName());
        // RESULT_OK (the game's Back) leaves the menu open. RESULT_CANCELED (OK on the game's
        // no-ad notice) finishes it.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertFalse(main.isFinishing());
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void moreAppsOpensTheStoreOrElseItsPage() {
        MainActivity main = menu().get();
        main.findViewById(R.id.idMoreAppsButton).performClick();
        // Without activity checks, the market search link is started first.
        assertEquals(Uri.parse("market://search?q=pub:Brimetia"), shadowOf(main).getNextStartedActivity().getData());

        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Brimetia"));
        // Only the web page resolves, and checkActivities(true) makes the market link throw, so
        // the second click falls back to the developer page.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(page, new ResolveInfo());
        shadowOf(app).checkActivities(true);
        main.findViewById(R.id.idMoreAppsButton).performClick();
        assertEquals(page.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void secondFailedAdShowsTheNoticeWhoseOkClosesTheMenu() {
        MainActivity main = menu().get(); // the start's request has failed once
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // This second failure reaches the limit, so the notice shows.
        app.adView.getAdListener().onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Information", shadowOf(dialog).getTitle());
        assertEquals(main.getString(R.string.strNoAd), shadowOf(dialog).getMessage());
        // The notice can't be cancelled, so only its OK button closes it, and OK closes the menu
        // as well.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's dismissal and handling are posted, so the looper must run them before
        // isFinishing() is read.
        shadowOf(getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void noAdCountTakesInternalErrorsOnlyUntilAnAdLoaded() {
        // Building the menu puts its listener on the adView and counts the failure from the start.
        menu();
        checkNoAdCount(app.adView.getAdListener());
    }

    /** Past the start's one failure: 0 counts until an ad has loaded, 2 always, other codes never. */
    static void checkNoAdCount(AdListener listener) {
        // Code 3 is not counted, so even as the second failure it shows nothing.
        listener.onAdFailedToLoad(3);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Before any ad has loaded, the internal error (0) counts. Added to the failure from the
        // start it makes two, and the notice shows.
        listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

        // Clears the notice just shown, so the next null check sees only new dialogs.
        ShadowAlertDialog.reset();
        listener.onAdLoaded();
        listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
        listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
        listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}

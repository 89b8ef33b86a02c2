/*
 * Main menu screen: it starts the game screen, opens the publisher's store listing, shows the
 * shared banner from App and reports repeated ad load failures in a blocking dialog. On creation
 * it also decides whether to ask for a rating. Rating state lives in the USERAPPRATER preferences
 * (launch count, last check time, do-not-show flag), and the AppRater listeners write the user's
 * choice back through the same editor. When the game returns cancelled, or this screen finishes,
 * the process ends.
 */
package com.brimetia.oddoneout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.brimetia.librarycomponent.AppRater;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

// ACTIVITY ---------------------------------------------------------------------------------------

public class MainActivity extends AppCompatActivity {

    private App app;

    private LinearLayout adContainer;

    private int failedAdCount = 0;
    private boolean showErrorOnFailure = true;

    private android.support.v7.app.AlertDialog dialog;

    private final int gameRequestCode = 1;

    // CALLBACK ----------------------------------------------------------------------------------

    public void doStartGame(View v) {
        startActivityForResult(new Intent(this, OddOneOutActivity.class), gameRequestCode);
    }

    public void doStartPlayStore(View v) {
        final String appName = getString(R.string.strBrimetia);
        try {
            // Opens the store app's search for this publisher; with no app for the market scheme,
            // startActivity throws ActivityNotFoundException and the web developer page opens
            // instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" +
                    appName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/developer?id=" + appName)));
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_CANCELED is also what Android reports when the game finishes without setting a
        // result; in that case this menu closes too.
        if (requestCode == gameRequestCode && resultCode == Activity.RESULT_CANCELED) {
            finish();
        }
    }

    // OVERRIDES   -------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        app = (App) getApplication();

        // Add the AdView
        adContainer = findViewById(R.id.idAdMain);
        app.attachAdView(adContainer);

        // Set the AdListener.
        app.adView.setAdListener(new AdListener() {
            @Override
            public final void onAdLoaded() {
                // A successful load resets the count and stops internal errors from showing the
                // dialog again in this activity.
                failedAdCount = 0;
                showErrorOnFailure = false;
            }

            @Override
            public final void onAdFailedToLoad(int i) {
                boolean showError = false;

                // Only internal errors (until an ad has loaded) and network errors count; any
                // other code leaves showError false.
                switch (i) {
                    case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                        showError = showErrorOnFailure;
                        break;
                    case AdRequest.ERROR_CODE_NETWORK_ERROR:
                        showError = true;
                        break;
                }

                if (showError) {

                    failedAdCount++;
                    // The dialog appears from the second counted failure on, since only a
                    // successful load resets the count.
                    if (failedAdCount > 1) {

                        // Create a new dialog
                        android.support.v7.app.AlertDialog.Builder builder =
                                new android.support.v7.app.AlertDialog.Builder(MainActivity.this);
                        builder.setTitle("Information");
                        builder.P.mMessage = MainActivity.this.getString(R.string.strNoAd);
                        builder.P.mIconId = android.R.drawable.ic_dialog_alert;
                        builder.P.mPositiveButtonText = builder.P.mContext.getText(android.R.string.ok);
                        builder.P.mPositiveButtonListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                //noinspection ConstantConditions
                                MainActivity.this.dialog.setCancelable(true);
                                finish();
                            }
                        };
                        // Back presses and outside taps can't dismiss it; OK is the only way out,
                        // and it finishes the activity.
                        builder.P.mCancelable = false;
                        MainActivity.this.dialog = builder.show();
                    }
                }
            }
        });

        // Create the {@link AppRater} instance
        AppRater appRater = new AppRater(this, getString(R.string.app_name), getPackageName());

        // Ask for a rating after 5 launches, once 5 days have passed since the last check
        Long promptDelay = 432000000L;
        SharedPreferences prefs = appRater.context.getSharedPreferences("USERAPPRATER", MODE_PRIVATE);
        if (!prefs.getBoolean("APPRATEDONOTSHOW", false)) {
            SharedPreferences.Editor editor = prefs.edit();
            int launchCount = prefs.getInt("APPRATELAUNCHCOUNT", 0);
            // The stored count stops growing at 6, while the prompt test uses the value read
            // before this increment.
            if (launchCount <= 5) {
                editor.putInt("APPRATELAUNCHCOUNT", launchCount + 1);
            }
            Long lastCheckDate = prefs.getLong("APPRATELASTCHECKDATE", -1L);
            // The first launch finds no stored time (-1), so the current time is saved and the
            // wait starts from it.
            if (lastCheckDate < 0L) {
                lastCheckDate = System.currentTimeMillis();
                editor.putLong("APPRATELASTCHECKDATE", lastCheckDate);
            }
            editor.commit();
            // Example: the first launch reads count 0 and stores 1; the sixth reads 5, so the
            // prompt can show from then on once 432000000 ms (5 × 86400000) have passed. Remind
            // later rewrites the saved time and restarts the wait.
            if (System.currentTimeMillis() >= promptDelay + lastCheckDate && launchCount >= 5) {
                AlertDialog.Builder raterBuilder = new AlertDialog.Builder(appRater.context);
                raterBuilder.setTitle(appRater.appName);
                raterBuilder.setMessage(com.brimetia.librarycomponent.R.string.strAppRater);
                raterBuilder.setCancelable(false);
                raterBuilder.setIcon(android.R.drawable.ic_dialog_info);
                raterBuilder.setPositiveButton(com.brimetia.librarycomponent.R.string.strAppRaterPos,
                        new AppRater.RateNowListener(appRater, editor));
                raterBuilder.setNegativeButton(com.brimetia.librarycomponent.R.string.strAppRaterNeg,
                        new AppRater.RemindLaterListener(appRater, editor));
                raterBuilder.setNeutralButton(com.brimetia.librarycomponent.R.string.strAppRaterNeu,
                        new AppRater.NeverAskListener(appRater, editor));
                raterBuilder.show();
            }
        }

    }


    @Override
    public void onDestroy() {
        // A dialog still showing at destruction is dismissed first, so its window isn't left
        // attached to a destroyed activity.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }

        // When finishing rather than being recreated, the whole process exits here, AdView
        // included; super.onDestroy is then never reached.
        if (isFinishing()) System.exit(0);

        super.onDestroy();

    }

    /**
     * Each resume reattaches the shared banner, since another screen may have moved it;
     * attachAdView removes it from that container first.
     */
    @Override
    public void onResume() {

        // Reattach the AdView to this activity
        app.attachAdView(adContainer);

        super.onResume();
    }

}

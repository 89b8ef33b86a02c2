package com.brimetia.librarycomponent;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Classe di utilità per mostrare una dialog che chieda all'utente di votare l'applicazione
 * 3 options : go to store, ignore it but keep asking, don't ask it again
 */
public final class AppRater {
    public Context context;
    public String appName;
    String packageName;

    public AppRater(final Context context, final String appName, final String packageName) {
        this.context = context;
        this.appName = appName;
        this.packageName = packageName;
    }

    /**
     * Opens the store page of the app, or its web page without a store app, and stops asking.
     */
    public static final class RateNowListener implements DialogInterface.OnClickListener {
        final AppRater rater;
        final SharedPreferences.Editor editor;

        public RateNowListener(AppRater rater, SharedPreferences.Editor editor) {
            this.rater = rater;
            this.editor = editor;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            try {
                rater.context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + rater.packageName)));
            } catch (ActivityNotFoundException anfe) {
                rater.context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + rater.packageName)));
            }
            editor.putBoolean("APPRATEDONOTSHOW", true);
            editor.commit();
            dialog.dismiss();
        }
    }

    /**
     * Postpones the request, restarting the waiting period from now.
     */
    public static final class RemindLaterListener implements DialogInterface.OnClickListener {
        final AppRater rater;
        final SharedPreferences.Editor editor;

        public RemindLaterListener(AppRater rater, SharedPreferences.Editor editor) {
            this.rater = rater;
            this.editor = editor;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            editor.putLong("APPRATELASTCHECKDATE", System.currentTimeMillis());
            editor.commit();
            dialog.dismiss();
        }
    }

    /**
     * Stops asking for a rating.
     */
    public static final class NeverAskListener implements DialogInterface.OnClickListener {
        final AppRater rater;
        final SharedPreferences.Editor editor;

        public NeverAskListener(AppRater rater, SharedPreferences.Editor editor) {
            this.rater = rater;
            this.editor = editor;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            if (editor != null) {
                editor.putBoolean("APPRATEDONOTSHOW", true);
                editor.commit();
            }
            dialog.dismiss();
        }
    }
}

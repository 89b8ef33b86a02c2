/*
 * Keeps one banner AdView for the whole process, created and loaded once when the application
 * starts, so each activity can move the same view into its own layout instead of building a new
 * one. onCreate first runs a one-time ads setup under a lock and then creates and loads the
 * banner. attachAdView must only be called after onCreate, since it reads the adView field that
 * onCreate sets.
 */
package com.brimetia.oddoneout;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.apy;
import com.google.android.gms.internal.ads.aqe;
import com.google.android.gms.internal.ads.aqi;
import com.google.android.gms.internal.ads.arr;
import com.google.android.gms.internal.ads.asq;
import com.google.android.gms.internal.ads.bdx;
import com.google.android.gms.internal.ads.ber;
import com.google.android.gms.internal.ads.nq;

// APPLICATION -----------------------------------------------------------------------------------

public class App extends Application {

    /**
     * AdView
     */
    AdView adView;


    /**
     * Attach the AdView to a {@link LinearLayout}
     *
     * @param adContainer Container for the {@link AdView}
     */
    public final void attachAdView(LinearLayout adContainer) {

        // Remove the AdView from the old holder
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }

        // A View can have only one parent, and addView throws IllegalStateException while it still
        // has one, so the removal above must come first.
        adContainer.addView(adView);
    }


    @Override
    public void onCreate() {
        super.onCreate();

        Context context = getApplicationContext();

        String APP_ID = getString(R.string.idAdmobApp);

        // The Mobile Ads SDK must be initialized before loading ads; measurement is disabled
        asq settingManager = asq.a();
        // The null test and the assignment of the shared field happen under one lock, so the setup
        // block runs only while that field is still null.
        synchronized (asq.a) {
            if (settingManager.b == null) {
                if (context == null) {
                    throw new IllegalArgumentException("Context cannot be null.");
                }

                try {
                    Bundle settings = new Bundle();
                    settings.putBoolean("measurementEnabled", false);
                    bdx.a(context, APP_ID, settings);
                    apy networkClient = aqi.b() ;
                    settingManager.b = (arr) new aqe(networkClient, context).a(context, false);
                    settingManager.b.a();
                    settingManager.b.a(new ber());
                    if (APP_ID != null) {
                        settingManager.b.a(APP_ID, ObjectWrapper.wrap((Runnable) () -> settingManager.a(context)));
                    }
                } catch (RemoteException e) {
                    // A RemoteException is logged and not rethrown, so startup goes on and the
                    // banner below is still created and requested.
                    nq.c("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        // Create the AdView
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.idBannerAdUnitMain));

        // Load the AdView
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load starts here, before any activity exists; activities only reattach this already
        // requested view.
        adView.loadAd(adRequest);
    }

}

package com.calretix.CarNoteV3;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Loads the banner of a screen and follows it through the screen's life; a screen without a
 * banner passes null.
 */
public class AdAdmob {
    static void initAdmob(Activity activity) {
        MobileAds.initialize(activity);
    }

    /**
     * Loading starts as soon as the view is made, before any layout holds it; the caller places
     * the returned view.
     */
    static AdView loadBanner(Activity activity, String bannerId) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(bannerId);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    /**
     * These three do nothing for a null view, so a screen without a banner can call them in every
     * lifecycle step.
     */
    static void adPause(AdView adView) {
        if (adView != null) adView.pause();
    }

    static void adResume(AdView adView) {
        if (adView != null) adView.resume();
    }

    static void adDestroy(AdView adView) {
        if (adView != null) adView.destroy();
    }
}

// Stand-in for the hosted ad service, which can't be had here.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad that never loads, so it is never shown.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    // loads nothing
    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}

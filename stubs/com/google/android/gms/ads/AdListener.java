// Stand-in for the hosted ad service, which can't be had here.
package com.google.android.gms.ads;

/**
 * Told about a full-screen ad; as none is ever shown, it is never told.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}

// Stand-in for the hosted ad service, which can't be had here.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Nothing to set up: no ad is ever loaded.
 */
public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}

// Stand-in for the hosted ad service, which can't be had here.
package com.google.android.gms.ads;

/**
 * A request for an ad; it asks for nothing.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

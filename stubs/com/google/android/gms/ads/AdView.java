// Stand-in for the hosted ad service, which can't be had here.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An empty banner that takes no room when its size is wrap_content.
 */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // loads nothing
    public void loadAd(AdRequest adRequest) {
    }
}

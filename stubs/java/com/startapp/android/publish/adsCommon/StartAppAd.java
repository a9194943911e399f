package com.startapp.android.publish.adsCommon;

import android.content.Context;

/** Stand-in for the StartApp ad service, which is not rebuilt here: it shows no ad. */
public class StartAppAd {
    public static void showAd(Context context) {
    }
}

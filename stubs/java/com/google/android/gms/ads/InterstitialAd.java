// Stand-in for the Google Mobile Ads SDK interstitial: there is no ad network here, every load answers no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    private static final int ERROR_NO_FILL = 3;

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /** Answers "no fill" later on the main thread, to whichever listener is set by then. */
    public void loadAd(AdRequest request) {
        Log.i("InterstitialAd", "loadAd " + adUnitId + ": no fill");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_NO_FILL);
                }
            }
        });
    }

    /** Never true: no ad ever loads. */
    public boolean isLoaded() {
        return false;
    }

    /** Nothing to show. */
    public void show() {
        Log.i("InterstitialAd", "show: no ad loaded");
    }
}

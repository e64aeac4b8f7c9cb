// Stand-in for the Google Mobile Ads SDK interstitial: there is no ad network here, every load answers
// no fill, through the banner stand-in's loadAd.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private final AdView ad;

    public InterstitialAd(Context context) {
        ad = new AdView(context);
    }

    public void setAdUnitId(String adUnitId) {
        ad.setAdUnitId(adUnitId);
    }

    public void setAdListener(AdListener listener) {
        ad.setAdListener(listener);
    }

    /** Answers "no fill" later on the main thread, to whichever listener is set by then. */
    public void loadAd(AdRequest request) {
        // An unset unit id passes here, which the SDK rejects.
        ad.loadAd(request);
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

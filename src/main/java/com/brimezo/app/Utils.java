package com.brimezo.app;

import android.content.res.Resources;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public class Utils {
    /**
     * Rounds to the nearest pixel. For example, 50 dp at density 1.33 gives 66.5 + 0.5 = 67 px.
     */
    public static int dpToPx(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * A new ad request builder that follows the stored consent: with NON_PERSONALIZED it asks for
     * non-personalized ads only (npa=1).
     */
    public static AdRequest.Builder adRequestBuilder() {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (common.consent.equals("NON_PERSONALIZED")) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder;
    }
}

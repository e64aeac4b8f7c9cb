// Stand-in for the Google Mobile Ads SDK banner: there is no ad network here, every load answers no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private static final int ERROR_NO_FILL = 3;

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /** Answers "no fill" later on the main thread, to whichever listener is set by then. */
    public void loadAd(AdRequest request) {
        // Nothing checks that the size and unit id are set, which the SDK enforces with
        // IllegalStateException.
        Log.i("AdView", "loadAd " + adUnitId + " " + adSize + " " + request + ": no fill");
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

    /** Nothing loads, so only the listener is let go. */
    public void destroy() {
        adListener = null;
    }
}

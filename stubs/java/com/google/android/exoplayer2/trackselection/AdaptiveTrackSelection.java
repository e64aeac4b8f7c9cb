// Stand-in for ExoPlayer's adaptive track selection: only its factory exists, as a value to pass along.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class AdaptiveTrackSelection implements TrackSelection {

    private AdaptiveTrackSelection() {
    }

    public static final class Factory implements TrackSelection.Factory {

        /**
         * bandwidthMeter is ignored, unlike the library, which picks tracks by its estimate.
         */
        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}

// Stand-in for ExoPlayer's track selection: only types, nothing is selected.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}

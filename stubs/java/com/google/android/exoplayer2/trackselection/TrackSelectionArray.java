// Stand-in for ExoPlayer's selected tracks: only a type for listener signatures.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {

    private TrackSelectionArray() {
    }
}

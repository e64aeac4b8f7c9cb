// Stand-in for ExoPlayer's track groups: only a type for listener signatures.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {

    private TrackGroupArray() {
    }
}

// Stand-in for ExoPlayer's track selector type: only a type here.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}

// Stand-in for ExoPlayer's bandwidth meter type: only a type here.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}

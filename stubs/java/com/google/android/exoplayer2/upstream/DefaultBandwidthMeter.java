// Stand-in for ExoPlayer's default bandwidth meter: measures nothing, it is only a value to pass along.
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter implements BandwidthMeter {

    public DefaultBandwidthMeter() {
    }
}

// Stand-in for ExoPlayer's default buffering policy: nothing is buffered, it is only a value to pass along.
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {

    public DefaultLoadControl() {
    }
}

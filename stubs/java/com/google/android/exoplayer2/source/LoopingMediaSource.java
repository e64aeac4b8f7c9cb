// Stand-in for ExoPlayer's looping wrapper: playable exactly when the wrapped source is.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public class LoopingMediaSource implements MediaSource {

    private final MediaSource childSource;

    public LoopingMediaSource(MediaSource childSource) {
        this.childSource = childSource;
    }

    @Override
    public void checkPlayable() throws IOException {
        childSource.checkPlayable();
    }
}

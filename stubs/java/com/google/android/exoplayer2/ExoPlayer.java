// Stand-in for ExoPlayer's ExoPlayer interface: a Player that can be prepared with a media source.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public interface ExoPlayer extends Player {

    void prepare(MediaSource mediaSource);
}

// Stand-in for ExoPlayer's MediaSource. checkPlayable() is the stand-in's own hook: the player
// calls it off the main thread to learn whether the source can be played.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public interface MediaSource {

    /** Blocks until the source is known to be playable; throws when it is not. */
    void checkPlayable() throws IOException;
}

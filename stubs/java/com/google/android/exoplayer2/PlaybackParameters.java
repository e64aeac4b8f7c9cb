// Stand-in for ExoPlayer's playback parameters: only a type for listener signatures.
package com.google.android.exoplayer2;

public final class PlaybackParameters {

    private PlaybackParameters() {
    }
}

// Stand-in for ExoPlayer's playback error: a plain exception carrying its cause.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {

    private static final long serialVersionUID = 1L;

    public ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}

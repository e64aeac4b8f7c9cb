// Stand-in for ExoPlayer's Timeline: only a type for listener signatures.
package com.google.android.exoplayer2;

public abstract class Timeline {
}

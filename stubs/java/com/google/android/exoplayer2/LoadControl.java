// Stand-in for ExoPlayer's buffering policy type: only a type here.
package com.google.android.exoplayer2;

public interface LoadControl {
}

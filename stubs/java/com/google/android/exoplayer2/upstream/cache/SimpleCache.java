// Stand-in for ExoPlayer's disk cache: only a type here, nothing is cached.
package com.google.android.exoplayer2.upstream.cache;

public final class SimpleCache {

    /**
     * Cannot be built, unlike ExoPlayer's, which takes a directory and an evictor.
     */
    private SimpleCache() {
    }
}

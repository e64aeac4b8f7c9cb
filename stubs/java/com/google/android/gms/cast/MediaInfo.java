// Stand-in for the Google Cast SDK: only the stream-type constant the app uses.
package com.google.android.gms.cast;

public class MediaInfo {

    public static final int STREAM_TYPE_LIVE = 2;

    private MediaInfo() {
    }
}

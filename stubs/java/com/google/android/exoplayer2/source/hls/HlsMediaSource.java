// Stand-in for ExoPlayer's HLS source: playable when its address answers 200 with a body that
// starts with "#EXTM3U"; no segment is ever fetched.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class HlsMediaSource implements MediaSource {

    private static final String PLAYLIST_HEADER = "#EXTM3U";

    private final DataSource.Factory dataSourceFactory;
    private final Uri uri;

    private HlsMediaSource(DataSource.Factory dataSourceFactory, Uri uri) {
        this.dataSourceFactory = dataSourceFactory;
        this.uri = uri;
    }

    @Override
    public void checkPlayable() throws IOException {
        InputStream in = dataSourceFactory.createDataSource().open(uri);
        try {
            // Reads at most 10 bytes, enough for the 7-byte header after a 3-byte UTF-8 byte-order
            // mark, and checks only that header; the real source parses the playlist and loads its
            // segments.
            byte[] head = new byte[PLAYLIST_HEADER.length() + 3];
            int count = 0;
            while (count < head.length) {
                int n = in.read(head, count, head.length - count);
                if (n < 0) {
                    break;
                }
                count += n;
            }
            String text = new String(head, 0, count, StandardCharsets.UTF_8);
            if (text.startsWith("\uFEFF")) {
                text = text.substring(1);
            }
            if (!text.startsWith(PLAYLIST_HEADER)) {
                throw new IOException("Not an HLS playlist: " + uri);
            }
        } finally {
            in.close();
        }
    }

    public static final class Factory {

        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(dataSourceFactory, uri);
        }
    }
}

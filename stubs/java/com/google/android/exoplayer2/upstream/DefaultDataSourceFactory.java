// Stand-in for ExoPlayer's default data source factory: its sources read http(s) addresses with
// HttpURLConnection, sending the given user agent; any answer other than 200 is an error.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class DefaultDataSourceFactory implements DataSource.Factory {

    private static final int TIMEOUT_MS = 15000;

    private final String userAgent;

    /**
     * Context and meter are ignored here, unlike ExoPlayer, whose sources also read file, asset
     * and content addresses and report each transfer to the bandwidth meter.
     */
    public DefaultDataSourceFactory(Context context, String userAgent, BandwidthMeter bandwidthMeter) {
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            @Override
            public InputStream open(Uri uri) throws IOException {
                URLConnection connection = new URL(String.valueOf(uri)).openConnection();
                if (!(connection instanceof HttpURLConnection)) {
                    throw new IOException("Not an http address: " + uri);
                }
                HttpURLConnection http = (HttpURLConnection) connection;
                http.setConnectTimeout(TIMEOUT_MS);
                http.setReadTimeout(TIMEOUT_MS);
                if (userAgent != null) {
                    http.setRequestProperty("User-Agent", userAgent);
                }
                int code = http.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    http.disconnect();
                    throw new IOException("HTTP " + code + " for " + uri);
                }
                return http.getInputStream();
            }
        };
    }
}

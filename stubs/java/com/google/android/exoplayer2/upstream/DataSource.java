// Stand-in for ExoPlayer's DataSource: here it only opens an address and hands back its body.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface DataSource {

    /** Opens the address; throws when it cannot be read. The caller closes the stream. */
    InputStream open(Uri uri) throws IOException;

    interface Factory {

        DataSource createDataSource();
    }
}

// Stand-in for the Casty player: with no Cast device connected, nothing is ever played.
package pl.droidsonroids.casty;

import android.util.Log;

public class CastyPlayer {

    CastyPlayer() {
    }

    /** Always false: there is no connected device to play on. */
    public boolean loadMediaAndPlay(MediaData mediaData) {
        Log.i(Casty.TAG, "loadMediaAndPlay " + mediaData + ": no Cast device connected");
        return false;
    }
}

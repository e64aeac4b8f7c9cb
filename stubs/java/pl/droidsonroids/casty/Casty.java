// Stand-in for the Casty Cast helper: no Cast device ever connects, so the connect listener is never called.
package pl.droidsonroids.casty;

import android.app.Activity;
import android.support.v7.app.MediaRouteButton;
import android.util.Log;
import android.view.Menu;

public class Casty {

    static final String TAG = "Casty";

    private final CastyPlayer player = new CastyPlayer();
    private OnConnectChangeListener onConnectChangeListener;

    private Casty() {
    }

    public static Casty create(Activity activity) {
        return new Casty();
    }

    public Casty withMiniController() {
        return this;
    }

    public CastyPlayer getPlayer() {
        return player;
    }

    public void setOnConnectChangeListener(OnConnectChangeListener listener) {
        this.onConnectChangeListener = listener;
    }

    public void setUpMediaRouteButton(MediaRouteButton button) {
        Log.i(TAG, "media route button ready; no Cast device available");
    }

    /** Adds nothing: there are no routes to offer. */
    public void addMediaRouteMenuItem(Menu menu) {
    }

    public interface OnConnectChangeListener {

        void onConnected();

        void onDisconnected();
    }
}

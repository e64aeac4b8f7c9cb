// Stand-in for the support library's cast route button: a plain View, since no Cast device is ever found.
package android.support.v7.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * No click handling, unlike the library button, which opens a route dialog.
 */
public class MediaRouteButton extends View {

    public MediaRouteButton(Context context) {
        super(context);
    }

    public MediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

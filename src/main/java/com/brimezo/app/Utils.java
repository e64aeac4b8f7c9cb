package com.brimezo.app;

import android.content.res.Resources;

public class Utils {
    /**
     * Rounds to the nearest pixel. For example, 50 dp at density 1.33 gives 66.5 + 0.5 = 67 px.
     */
    public static int dpToPx(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int)((float)dp * density + 0.5F);
    }
}

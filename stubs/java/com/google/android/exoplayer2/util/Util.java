// Stand-in for ExoPlayer's Util: only the user-agent helper, in this stand-in's own format
// "<applicationName> <package>/<versionName>".
package com.google.android.exoplayer2.util;

import android.content.Context;

public final class Util {

    private Util() {
    }

    public static String getUserAgent(Context context, String applicationName) {
        String packageName = context.getPackageName();
        String version = null;
        try {
            version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            // keep the placeholder below
        }
        if (version == null) {
            version = "?";
        }
        return applicationName + " " + packageName + "/" + version;
    }
}

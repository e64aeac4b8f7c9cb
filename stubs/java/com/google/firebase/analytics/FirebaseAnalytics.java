// Stand-in for Firebase Analytics: nothing is sent anywhere, each event is written to the log
// (tag "FirebaseAnalytics") with its name, the user id and every key=value of its bundle.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private String userId;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setUserId(String id) {
        this.userId = id;
    }

    @SuppressWarnings("deprecation") // Bundle.get is the only way to read values of any type
    public void logEvent(String name, Bundle params) {
        StringBuilder line = new StringBuilder();
        line.append("event=").append(name).append(" userId=").append(userId);
        if (params != null) {
            for (String key : new TreeSet<String>(params.keySet())) {
                line.append(' ').append(key).append('=').append(params.get(key));
            }
        }
        Log.i(TAG, line.toString());
    }
}

// Stand-in for the Google consent SDK: no server is asked; the status is the one chosen on the
// last closed consent form (kept in a local prefs file), UNKNOWN until then.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {

    private static final String PREFS_FILE = "consent_standin";
    private static final String KEY_STATUS = "status";

    private final Context context;

    private ConsentInformation(Context context) {
        this.context = context;
    }

    public static ConsentInformation getInstance(Context context) {
        Context app = context.getApplicationContext();
        return new ConsentInformation(app != null ? app : context);
    }

    /** Answers later on the main thread with the stored status. */
    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        // publisherIds is ignored; the SDK sends them with its status lookup.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConsentInfoUpdated(readStatus(context));
                }
            }
        });
    }

    static ConsentStatus readStatus(Context context) {
        String name = prefs(context).getString(KEY_STATUS, ConsentStatus.UNKNOWN.name());
        try {
            return ConsentStatus.valueOf(name);
        } catch (IllegalArgumentException e) {
            return ConsentStatus.UNKNOWN;
        }
    }

    static void saveStatus(Context context, ConsentStatus status) {
        prefs(context).edit().putString(KEY_STATUS, status.name()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }
}

// Stand-in for the Google consent SDK form: a plain, non-cancelable AlertDialog with one button
// per ad option asked for; the choice is stored and reported to the listener.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {

    private final Context context;
    private final URL privacyUrl;
    private final ConsentFormListener listener;
    private final boolean personalizedOption;
    private final boolean nonPersonalizedOption;

    private ConsentForm(Builder builder) {
        this.context = builder.context;
        this.privacyUrl = builder.privacyUrl;
        this.listener = builder.listener;
        this.personalizedOption = builder.personalizedOption;
        this.nonPersonalizedOption = builder.nonPersonalizedOption;
    }

    /** Nothing to fetch: reports "loaded" on the main thread. */
    public void load() {
        // Reports loaded without fetching anything, whereas the real form first loads its web
        // page.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConsentFormLoaded();
                }
            }
        });
    }

    public void show() {
        if (!personalizedOption && !nonPersonalizedOption) {
            if (listener != null) {
                listener.onConsentFormError("No hay opciones que mostrar");
            }
            return;
        }
        if (listener != null) {
            listener.onConsentFormOpened();
        }
        String message = "Usamos publicidad para mantener la aplicación gratuita. "
                + "Elige qué tipo de anuncios prefieres ver.";
        if (privacyUrl != null) {
            message += "\n\nPolítica de privacidad: " + privacyUrl;
        }
        // The real form shows a web page; here it is a plain AlertDialog with one button for each
        // option.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setTitle("Publicidad")
                .setMessage(message)
                .setCancelable(false);
        if (personalizedOption) {
            dialog.setPositiveButton("Anuncios personalizados", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    choose(ConsentStatus.PERSONALIZED);
                }
            });
        }
        if (nonPersonalizedOption) {
            dialog.setNegativeButton("Anuncios no personalizados", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    choose(ConsentStatus.NON_PERSONALIZED);
                }
            });
        }
        dialog.show();
    }

    private void choose(ConsentStatus status) {
        ConsentInformation.saveStatus(context, status);
        if (listener != null) {
            // Always reports no ad-free preference, because this stub's builder has no ad-free
            // option.
            listener.onConsentFormClosed(status, Boolean.FALSE);
        }
    }

    public static class Builder {

        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean personalizedOption;
        private boolean nonPersonalizedOption;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            this.personalizedOption = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            this.nonPersonalizedOption = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}

/*
 * Shows the about screen. It logs an analytics event with the main screen's iid, sets the version
 * line at once, and fills the title and text views only after the getTextos task finishes, reading
 * the static txt. A country spinner saves ES or MX through config.setCountry, marks configuration
 * as loaded and reopens MainActivity. A consent button rebuilds the same ad consent form used on
 * the main screen.
 */
package com.brimezo.app;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.URL;

public class about extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    private ConsentForm consentForm;
    /**
     * Read in onPostExecute below; if it is still null there, the exception is caught and the
     * views keep their layout text.
     */
    public static textos txt;
    public static boolean finGetTextos = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.about);
        ((Spinner) findViewById(R.id.pais)).setOnItemSelectedListener(this);

        //analytics
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("uid", MainActivity.iid);
        // registrado is always "no" on this screen, unlike the main screen, which sends
        // common.consent.
        bundle.putString("registrado", "no");
        bundle.putString("grupo", common.grupo);
        bundle.putString("pantalla", "about");

        //reportamos
        mFirebaseAnalytics.logEvent("custom", bundle);
        mFirebaseAnalytics.setUserId(MainActivity.iid);

        // The version line does not depend on the texts, so it is shown even if they fail.
        TextView version = (TextView) findViewById(R.id.versionTV);
        version.setText("Versión " + common.version);

        //recuperamos textos; el layout se compone al acabar, sin bloquear la pantalla
        new getTextos() {
            // Runs on the main thread after the background work, so view text can be set here. An
            // exception, such as txt being null, is printed and leaves the views from the failing
            // one onward unchanged.
            @Override
            protected void onPostExecute(String success) {
                super.onPostExecute(success);
                try {
                    //componemos layout
                    TextView titulo = (TextView) findViewById(R.id.titulo);
                    titulo.setText(txt.getTexto1());
                    TextView aboutText1 = (TextView) findViewById(R.id.aboutText1);
                    aboutText1.setText(txt.getTexto2());
                    TextView aboutText2 = (TextView) findViewById(R.id.aboutText2);
                    aboutText2.setText(txt.getTexto3());
                    TextView aboutText3 = (TextView) findViewById(R.id.aboutText3);
                    aboutText3.setText(txt.getTexto4());
                    TextView aboutTextFinal1 = (TextView) findViewById(R.id.aboutTextFinal1);
                    aboutTextFinal1.setText(txt.getFirma1());
                    TextView aboutTextFinal2 = (TextView) findViewById(R.id.aboutTextFinal2);
                    aboutTextFinal2.setText(txt.getFirma2());

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }.execute();

    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(this, MainActivity.class);

        // Position 0 does nothing, so the selection Android reports when the spinner is first set
        // up does not reopen the main screen. Position 1 saves ES and 2 saves MX; finGetConfig is
        // set to true so the new MainActivity skips getConfig.
        switch (i){
            case 0:
                break;
            case 1:
                config.setCountry("ES", getApplicationContext());
                common.finGetConfig = true;
                startActivity(intent);
                break;
            case 2:
                config.setCountry("MX", getApplicationContext());
                common.finGetConfig = true;
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Same form as MainActivity.displayConsentForm, built on this activity; closing it stores the
     * chosen status in common.consent, which Utils.adRequestBuilder reads for later ad requests.
     */
    public void displayConsentFormAbout(View view) {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(common.privacy);
        } catch (Exception e) {
            Log.d("artik2", "Error: " + e.getMessage());
        }
        consentForm = new ConsentForm.Builder(about.this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        Log.d("artik2", "Nuevo status: " + consentStatus);
                        common.consent = consentStatus.toString();
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        Log.e("Error", errorDescription);
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();

        consentForm.load();
    }
}

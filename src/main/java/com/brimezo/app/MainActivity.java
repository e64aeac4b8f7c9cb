/*
 * Shows the channel list screen. onCreate settles ad consent, restores a saved country and loads
 * configuration when it is not yet loaded. It then waits for getCanales and binds the static
 * canales list to the ListView through canalesListAdapter. Tapping a row copies that channel's
 * fields into the 16-slot message array and opens detalle. The scope and refresh buttons set
 * common.ambito and start a fresh MainActivity. onStart rebuilds the banner ad, decodes any
 * Firebase dynamic link into the static link and logs a custom analytics event, so most state
 * shared between screens lives in common and in the static fields here.
 */
package com.brimezo.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import java.net.URL;
import java.util.ArrayList;

import pl.droidsonroids.casty.Casty;

public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";
    /**
     * Static, so every MainActivity instance and both click listeners share one list; a row
     * position is used directly as an index into it, so the adapter must be built over this same
     * list.
     */
    static ArrayList<canal> canales = new ArrayList<>();
    //definimos elementos del layout
    private ListView lv = null;
    private Casty casty;
    /**
     * Banner created in onStart; stays null until an onStart runs with common.publi on.
     */
    private AdView mAdView;
    private RelativeLayout adContainer;
    /**
     * Kept as a field because onConsentFormLoaded calls show on it once load has finished.
     */
    private ConsentForm consentForm;
    private TextView canalesTituloTV;
/**
 * Holds "0" until onCreate stores the id from config.getUid; about and the analytics calls read it
 * from here.
 */
public static String iid = "0";
/**
 * A single space means no dynamic link has been decoded yet; otherwise it holds the text between
 * two qappq markers, or desconocido.
 */
public static String link = " ";
    /**
     * Reused by goDetalle; each tap replaces it with a new Intent for detalle.
     */
    Intent intent;
    /**
     * Sixteen slots, matching the largest index 15 written in goDetalle. Every screen launched
     * from here gets this same array.
     */
    String[] message = new String[16];
    /**
     * Extra key under which goDetalle puts the message array for detalle.
     */
    public final static String EXTRA_MESSAGE = "MESSAGE";
    private static boolean warningWifi = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //check consent
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {"pub-XXXXXXXXXXXXXXXX"};
        // The lookup completes asynchronously, so the rest of onCreate runs before either callback
        // sets common.consent.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                Log.d("artik2","Se recupera status: " + consentStatus);
                common.consent = consentStatus.toString();
                // Only UNKNOWN opens the form; PERSONALIZED or NON_PERSONALIZED are just stored,
                // and Utils.adRequestBuilder turns NON_PERSONALIZED into npa=1 on every banner
                // request.
                if (consentStatus.toString().equals("UNKNOWN")){
                    displayConsentForm();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
                Log.d("artik2","fallo al recuperar status: " + errorDescription);
                // When the status cannot be fetched the form is shown anyway, and common.consent
                // is only updated when the form closes.
                displayConsentForm();
            }
        });


        //recuperamos pais
        SharedPreferences prefs = getApplicationContext().getSharedPreferences(common.dataFile, Context.MODE_PRIVATE);
        // "-" is the default that means no country was saved; in that case common.country keeps
        // whatever value it already had.
        String country = prefs.getString("pais", "-");
        if(!country.equals("-")){
            common.country = country;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //iniciamos variable global con id unico
        iid = config.getUid(getApplicationContext());
        Log.d("artik2","uid: " + iid);
        
        // Any exception in this block is only printed, and the steps after the failing one are
        // skipped. For example, a failed getConfig leaves the list and buttons unbound, while the
        // connectivity check below still runs.
        try {
            //carga configuración si no existe
            if (!common.finGetConfig) {
                // get() blocks until the task finishes, so fields such as common.admob and
                // common.grupo are set before MobileAds is initialized. The load is skipped when
                // common.finGetConfig is already true, which about sets after a country change.
                new getConfig().execute().get();
                Log.d("artik2", "Main, id: " + config.getUid(getApplicationContext()));
                Log.d("artik2", "Main, grupo: " + common.grupo);

            }
            //inicializamos publicidad
            MobileAds.initialize(this, common.admob);
            Log.d("artik2", "ads: " + common.admob);


            //recuperamos canales
            new getCanales().execute().get();

            //cargamos listView personalizado con canales
            lv = (ListView) findViewById(R.id.canalesList);
            // The blocking get() on getCanales above means the adapter is created over the list as
            // it stands once that task has finished.
            canalesListAdapter canalAdapt = new canalesListAdapter(this, canales);
            lv.setAdapter(canalAdapt);

            //establecemos listener para la lista canales
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                          @Override
                                          public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                                              //cargamos datos del canal en "message"
                                              String idCanal = canales.get(pos).getIdCanal();
                                              String canal = canales.get(pos).getUrl1();
                                              String titulo = canales.get(pos).getTitulo();
                                              String nombre = canales.get(pos).getNombre();
                                              // The local names do not follow the getters: tipo
                                              // holds getActivo, and genero holds getTipo, which
                                              // goDetalle stores in slot 14.
                                              String tipo = canales.get(pos).getActivo();
                                              String genero = canales.get(pos).getTipo();
                                              String logo = canales.get(pos).getLogo();
                                              String argumento = canales.get(pos).getArgumento();
                                              String imagen = canales.get(pos).getImagen();
                                              // getHinicio and getHfinal keep the first five
                                              // characters, so start "21:30:00" and end "23:00:00"
                                              // give "21:30 - 23:00".
                                              String horario = canales.get(pos).getHinicio() + " - " + canales.get(pos).getHfinal();
                                              String duracion = canales.get(pos).getDuracion();
                                              // otros is passed as the destacar argument and lands
                                              // in slot 9.
                                              String otros = canales.get(pos).getOtros();
                                              String paisorigen = canales.get(pos).getPaisorigen();
                                              String fecha = canales.get(pos).getFecha();


                                              //lo enviamos a la activity detalle
                                              goDetalle(view, canal, titulo, nombre, tipo, genero, logo, argumento, imagen, horario, duracion,otros, paisorigen, idCanal, fecha, canales.get(pos).getUrl2(), canales.get(pos).getCast());
                                          }
                                      }
            );


            // Refresh starts a new MainActivity for the current scope; any ambito other than
            // "nacionales" goes to the regional list.
            ImageButton refreshImgBtn = (ImageButton) findViewById(R.id.refresh);
            refreshImgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (common.ambito.equals("nacionales")) {
                        goNacionales(v);
                    } else {
                        goAutonomicos(v);
                    }
                }
            });

            // The preferences button goes through goAbout, which also switches the list to the
            // regional scope before opening about.
            ImageButton preferencesImgBtn = (ImageButton) findViewById(R.id.preferences);
            preferencesImgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goAbout(v);
                }
            });
            Button nacImgBtn = (Button) findViewById(R.id.nacionales);
            nacImgBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    goNacionales(v);
                }
            });

            Button autoImgBtn = (Button) findViewById(R.id.autonomicos);
            autoImgBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    goAutonomicos(v);
                }
            });

            //muestra mensaje al usuario
            if (!common.aviso_visto && !common.aviso_titulo.equals("no")) {
                // Shown while common.aviso_visto is false and the configured title is not "no".
                // Only the Aceptar button sets aviso_visto, and outside taps cannot close the
                // dialog, so it returns on each new MainActivity until it is accepted.
                AlertDialog alertdialog = new AlertDialog.Builder(MainActivity.this).create();
                alertdialog.setTitle(common.aviso_titulo);
                alertdialog.setMessage(common.aviso_texto);
                alertdialog.setButton(DialogInterface.BUTTON_POSITIVE, "Aceptar",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                common.aviso_visto = true;
                            }
                        });
                alertdialog.setCanceledOnTouchOutside(false);
                alertdialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        // checkWifi runs only when checkInternet returns true, which includes the case where the
        // connectivity lookup threw and only a notice was shown.
        if (checkInternet()) {
            checkWifi();
        }
    }

    /**
     * Public and View-taking so it can serve as a click handler; it only logs and delegates to
     * displayConsentForm.
     */
    public void displayConsentFormClick(View view) {
        Log.d("artik2", "formulario de consentimiento");
        displayConsentForm();
    }

    /**
     * Builds the consent form and starts loading it; show is called only from onConsentFormLoaded,
     * after the load finishes.
     */
    public void displayConsentForm() {
        URL privacyUrl = null;
        try {
            // A malformed common.privacy is only logged, leaving privacyUrl null when it is passed
            // to the builder.
            privacyUrl = new URL(common.privacy);
        } catch (Exception e) {
            Log.d("artik2", "Error: " + e.getMessage());
        }
        consentForm = new ConsentForm.Builder(this, privacyUrl)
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
                        // Stored as the enum name, the same string form that onCreate compares
                        // against and Utils.adRequestBuilder checks for NON_PERSONALIZED.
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

        // Loading is asynchronous; the listener above handles showing the form and recording the
        // result.
        consentForm.load();
    }


    /**
     * Sets common.conexion to "wifi" only when the Wi-Fi network is CONNECTED; any other state,
     * such as connecting or disconnected, records "mobile" and returns false.
     */
    public boolean checkWifi() {
        boolean result = true;

        ConnectivityManager connManager1 = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager1.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
            common.conexion = "wifi";
        } else {
            common.conexion = "mobile";
            result = false;
        }
        return result;
    }

    /**
     * Returns true when Wi-Fi or mobile data is CONNECTED. With neither, it shows a dialog whose
     * Volver button finishes this activity, and returns false. If the lookup itself throws, a
     * notice that only dismisses is shown and result stays true.
     */
    public boolean checkInternet() {
        boolean result = true;

        try {
            ConnectivityManager connManager1 = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager1.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED ||
                    connManager1.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) {
                result = true;
            } else {

                AlertDialog alertdialog = new AlertDialog.Builder(MainActivity.this).create();
                alertdialog.setTitle("Aviso:");
                alertdialog.setMessage("La aplicación necesita conexión a Internet");
                alertdialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Volver",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });

                alertdialog.setCanceledOnTouchOutside(false);
                alertdialog.show();
                result = false;
            }
        } catch (Exception e) {
            AlertDialog alertdialog = new AlertDialog.Builder(MainActivity.this).create();
            alertdialog.setTitle("Aviso:");
            alertdialog.setMessage("No se ha podido determinar si hay conexión a Internet");
            alertdialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Volver",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertdialog.setCanceledOnTouchOutside(false);
            alertdialog.show();
        }
        return result;
    }

    //mostramos los canales autonómicos y la pantalla about
    private void goAbout(View ini) {
        // The regional scope is set and the list reloaded before about opens, so the screen behind
        // about already shows regional channels when the user comes back.
        common.ambito = "autonomico";
        showCanales();
        startActivity(new Intent(this, about.class));
    }


    //cargamos nacionales
    public void goNacionales(View view) {
        // A new MainActivity is started instead of reloading in place; common.ambito is set before
        // startActivity, so the value is in place when the new instance's onCreate calls
        // getCanales.
        Intent intent = new Intent(this, MainActivity.class);
        common.ambito = "nacionales";
        startActivity(intent);
    }

    //cargamos autonómicos
    public void goAutonomicos(View view) {
        // Same as goNacionales, with the regional scope value "autonomico".
        Intent intent = new Intent(this, MainActivity.class);
        common.ambito = "autonomico";
        startActivity(intent);
    }

    /**
     * Fills all 16 slots of message and opens the detail screen. Slot order: 0 url, 1 nombre, 2
     * tipo, 3 titulo, 4 logo, 5 argumento, 6 imagen, 7 horario, 8 duracion, 9 destacar, 10
     * paisorigen, 11 idCanal, 12 fecha, 13 url2, 14 genero (the player code), 15 cast.
     */
    private void goDetalle(View view, String url, String titulo, String nombre, String tipo, String genero, String logo, String argumento, String imagen, String horario, String duracion, String destacar, String paisorigen, String idCanal, String fecha, String url2, String cast) {

        //cargamos datos del canal en "message"

        message[0] = url;
        message[1] = nombre;
        message[2] = tipo;
        message[3] = titulo;
        message[4] = logo;
        message[5] = argumento;
        message[6] = imagen;
        message[7] = horario;
        message[8] = duracion;
        message[9] = destacar;
        message[10] = paisorigen;
        message[11] = idCanal;
        message[12] = fecha;
        message[13] = url2;
        message[14] = genero;
        message[15] = cast;

        // The same message array goes out on every tap; each call overwrites all 16 slots first,
        // so no value from an earlier channel carries over.
        intent = new Intent(this, detalle.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        startActivity(intent);


    }

    @Override
    protected void onStart() {
        super.onStart();
        //cargamos publicidad
        if(common.publi){
            // Looked up on each onStart, and only when common.publi is on; the old banner in it is
            // swapped below.
            RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adContainer);
            // The size is 320x50 dp converted to pixels; at density 2.0, dpToPx gives 640x100
            // (320*2+0.5 truncated to 640).
            RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(Utils.dpToPx(320), Utils.dpToPx(50));
            adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            adParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // The banner of an earlier onStart is taken out and destroyed before its replacement.
            if (mAdView != null) {
                adContainer.removeView(mAdView);
                mAdView.destroy();
            }
            mAdView = new AdView(this);
            // SMART_BANNER sizes the ad to the screen width.
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(common.epg_b_main);

            AdRequest adRequest = null;
            // In debug mode the configured test device is added. Both paths start from
            // Utils.adRequestBuilder, which applies the non-personalized flag from common.consent.
            if(common.debug){
                adRequest = Utils.adRequestBuilder()
                        .addTestDevice( common.testDevice)
                        .build();
            }else {
                adRequest = Utils.adRequestBuilder().build();
            }
            mAdView.loadAd(adRequest);
            // Added after loadAd, using the bottom-centered params built above.
            adContainer.addView(mAdView, adParams);
        }

        // Obtiene, si existe, el enlace dinamico de esta activity
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // Se recupera el enlace cuando no es null
                        if (pendingDynamicLinkData != null) {
                            // link is static, so a decoded value stays available to later onStart
                            // calls and later MainActivity instances.
                            link = pendingDynamicLinkData.getLink().toString();
                            //decodificamos extra
                            try{
                                // The payload is the text between the first two qappq markers:
                                // "xqappqABCqappqy" gives "ABC". With only one marker the second
                                // indexOf returns -1 and substring throws, so the catch stores
                                // desconocido. A marker at position 0 counts as absent, because
                                // the test is > 0.
                                if (link.indexOf("qappq") > 0) {
                                    link = link.substring( link.indexOf("qappq")+5, link.indexOf("qappq", link.indexOf("qappq")+1));
                                } else {
                                    link = "desconocido";
                                }
                            }catch (Exception e){
                                link = "desconocido";
                            }
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d("artik2", "getDynamicLink:onFailure", e);
                    }
                });



        //analytics
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The dynamic-link listener above runs later, so this event carries link as it was before
        // the current lookup finished.
        Bundle bundle = new Bundle();
        bundle.putString("uid", iid);
        bundle.putString("registrado", common.consent);
        bundle.putString("conexión", common.conexion);
        bundle.putString("grupo", common.grupo);
        bundle.putString("pantalla", "main");
        // The initial single space means no link has been decoded, so the deeplink parameter is
        // left out.
        if (!link.equals(" ")){
            bundle.putString("deeplink", link);
        }

        //reportamos
        mFirebaseAnalytics.setUserId(iid);
        mFirebaseAnalytics.logEvent("custom", bundle);

    }

/**
 * Reloads canales for the current common.ambito and rebinds the ListView with a new adapter and
 * the same click behavior as onCreate. It waits on getCanales, and any failure is only logged.
 */
public void showCanales(){
    try {
        //recuperamos datos y montamos la lista

        Log.d("artik2","showCanales " + common.ambito);
        //cargamos canales
        new getCanales().execute().get();
        //cargamos listView personalizado
        lv = (ListView) findViewById(R.id.canalesList);
        canalesListAdapter canalAdapt = new canalesListAdapter(this, canales);
        lv.setAdapter(canalAdapt);
            // Same mapping as the onCreate listener, so rows tapped after a reload open detalle
            // with the same slot layout.
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                          @Override
                                          public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                                              //cargamos datos del canal en "message"
                                              String idCanal = canales.get(pos).getIdCanal();
                                              String canal = canales.get(pos).getUrl1();
                                              String titulo = canales.get(pos).getTitulo();
                                              String nombre = canales.get(pos).getNombre();
                                              String tipo = canales.get(pos).getActivo();
                                              String genero = canales.get(pos).getTipo();
                                              String logo = canales.get(pos).getLogo();
                                              String argumento = canales.get(pos).getArgumento();
                                              String imagen = canales.get(pos).getImagen();
                                              String horario = canales.get(pos).getHinicio() + " - " + canales.get(pos).getHfinal();
                                              String duracion = canales.get(pos).getDuracion();
                                              String otros = canales.get(pos).getOtros();
                                              String paisorigen = canales.get(pos).getPaisorigen();
                                              String fecha = canales.get(pos).getFecha();


                                              //lo enviamos a la activity detalle
                                              goDetalle(view, canal, titulo, nombre, tipo, genero, logo, argumento, imagen, horario, duracion,otros, paisorigen, idCanal, fecha, canales.get(pos).getUrl2(), canales.get(pos).getCast());
                                          }
                                      }
            );

    }catch (Exception E) {
        Log.d("artik2: ", "error en showCanales: "+E.getLocalizedMessage());
    }
}


}

/*
 * Shows the full schedule of one channel: a header with the channel logo and name, a list of its
 * programmes and, when ads are enabled, a banner. onCreate reads the channel id, name and logo
 * from the intent and loads the configuration synchronously if it has not been loaded yet. It then
 * starts getProgramas, whose onPostExecute attaches a programasListAdapter over the static canales
 * list. Tapping a row packs that programme's fields into a string array and opens detalle. onStart
 * rebuilds the banner and logs an analytics event each time the screen becomes visible.
 */
package com.brimezo.app;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Pantalla de la programación entera de un canal.
 *
 */


public class programacionCanal extends AppCompatActivity {
    // Definición de variables
    public final static String EXTRA_MESSAGE = "MESSAGE";
    private ListView lv = null;
    private TextView canalesTituloTV;
    /**
     * Static and shared: getProgramas clears and fills it, and the adapter and the click handler
     * read it by position.
     */
    static ArrayList<canal> canales =new ArrayList<canal>();

    public static String iid = "0";
    // URL de destino Link
    public static String link = " ";
    // Avisos
    private static boolean warningWifi = false;
    private static boolean warningCast = false;
    private boolean cast = false;

    private static String canalNombre = "";
    private static String logo = "";
    private static String idCanal = "";
    String[] message = new String[15];

    // Añadimos la biblioteca de publicidad.
    private com.google.android.gms.ads.AdView mAdView;

    // Valores configuración
    Intent intent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Valores de entrada
        Intent intent = getIntent();
        // The extra must hold at least three entries: channel id at 0, name at 1 and logo URL at
        // 2. A missing extra makes the next line throw before super.onCreate has run.
        message = intent.getStringArrayExtra(EXTRA_MESSAGE);
        idCanal = message[0];
        canalNombre = message[1];
        logo = message[2];

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_programacion);

        // Kept in the static iid so that onStart can send it as the analytics user id.
        iid = config.getUid(getApplicationContext());

        ImageView iv = (ImageView) findViewById(R.id.logo);
        Picasso.get().load(logo).into(iv);

        TextView tv = (TextView) findViewById(R.id.canal);
        tv.setText(canalNombre);


        // Proceso
        try {
            // Carga la configuración
            if (!common.finGetConfig) {
                getConfig mytaskConfig = new getConfig();
                // get() blocks this thread until getConfig finishes, so values such as
                // common.grupo are set before the schedule request and before the logs below read
                // them.
                mytaskConfig.execute().get();
                Log.d("artik2", "Programacion, id: " + config.getUid(getApplicationContext()));
                Log.d("artik2", "Programacion, grupo: "+common.grupo);
            }

            // Obtener la información de los canales y programas
            getProgramas mytaskProgramas = new getProgramas() {
                @Override
                protected void onPostExecute(String success) {
                    super.onPostExecute(success);
                    // Carga el listado de programas
                    programasListAdapter adapter =  new programasListAdapter(programacionCanal.this,canales);
                    // The adapter keeps the static canales list itself, so it shows what
                    // getProgramas has just put there.
                    lv.setAdapter(adapter);
                }
            };
            // The list is fetched in the background; the adapter is set on the UI thread once it
            // has been filled.
            mytaskProgramas.execute(idCanal);

            // Assigned after execute has been called, but still before onPostExecute: that
            // callback is posted to the main thread and cannot run until onCreate returns.
            lv = (ListView) findViewById(R.id.programasList);

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() { //Para establecer las acciones al clickear
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String titulo = canales.get(position).getTitulo();
                    String canalNombre = canales.get(position).getNombre();
                    // Only the first row passes its stream URLs to detalle; tapping, say, the
                    // third row passes "." as both url1 and url2.
                    String url1 = ".";
                    String url2 = ".";
                    // solo para el primer programa de la lista
                    if (position == 0){
                        url1 = canales.get(position).getUrl1();
                        url2 = canales.get(position).getUrl2();
                    };
                    // The tenth argument joins start and end times, for example "21:00 - 22:30".
                    goDetalle(
                            url1,
                            url2,
                            titulo,
                            canalNombre,
                            canales.get(position).getActivo(),
                            canales.get(position).getTipo(),
                            canales.get(position).getLogo(),
                            canales.get(position).getArgumento(),
                            canales.get(position).getImagen(),
                            canales.get(position).getHinicio()+" - "+ canales.get(position).getHfinal(),
                            canales.get(position).getDuracion(),
                            canales.get(position).getOtros(),
                            canales.get(position).getPaisorigen(),
                            canales.get(position).getIdCanal(),
                            canales.get(position).getFecha()
                    );
                }
            });


        }catch (Exception e) {
            // An exception from get() or a later step skips everything after it, so the list may
            // end up without an adapter or a click listener.
            Log.e("artik2 programas", e.getMessage());
            e.printStackTrace();
        }
    }

    // Procesa el evento de pantalla DETALLE.
    private void goDetalle(String url1, String url2,  String message, String canalNombre, String activo, String tipo, String logo, String argument, String imagen, String emision, String duracion, String otros, String paisorigen, String idcanal, String fecha)
    {
        Log.d("artik2","Llamada al programa");
        // The entries are in a different order from the parameters: url1 at 0, name at 1, activo
        // at 2 and title at 3, through to url2 at 13 and tipo at 14.
        String[] message_ = {url1,canalNombre, activo, message, logo, argument, imagen, emision, duracion, otros, paisorigen, idcanal, fecha, url2, tipo};
        Intent i = new Intent(this, detalle.class);
        i.putExtra(EXTRA_MESSAGE, message_);
        this.startActivity(i);
    }





    public void goParrilla(View view) {
        Intent intentm = new Intent(this, MainActivity.class);
        // This screen is not finished, so it stays on the back stack under MainActivity.
        this.startActivity(intentm);
    }


    @Override
    protected void onStart() {
        super.onStart();

        // A new AdView is added to the container on every onStart; the one of an earlier onStart is
        // taken out and destroyed first.
        if (common.publi == true) {
            // Añadimos el control ad específico de la parrilla
            com.google.android.gms.ads.AdView adView = null;
            RelativeLayout containerView = (RelativeLayout) findViewById(R.id.adContainer);
            // The banner slot is 320 by 50 dp, anchored to the bottom and centred horizontally.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Utils.dpToPx(320), Utils.dpToPx(50));
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            if (mAdView != null) {
                containerView.removeView(mAdView);
                mAdView.destroy();
            }
            // Also kept in mAdView, so the next onStart can remove and destroy it.
            adView = mAdView = new com.google.android.gms.ads.AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(common.epg_b_canal);
            Log.d("artik2", "banner: " + common.epg_b_canal);
            // Request AD
            com.google.android.gms.ads.AdRequest adRequest;
            // In debug, the request also registers common.testDevice as a test device.
            if (common.debug == true)
                adRequest = Utils.adRequestBuilder()
                        .addTestDevice(common.testDevice)
                        .build();
            else
                adRequest = Utils.adRequestBuilder()
                        .build();
            adView.loadAd(adRequest);
            containerView.addView(adView, lp);
        }



        // Sent on every onStart, so each return to this screen logs another "custom" event with
        // pantalla set to "canal".
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        String pantalla = "canal";
        Bundle bundle = new Bundle();
        bundle.putString("uid", iid);
        bundle.putString("registrado", "no");
        bundle.putString("conexión", common.conexion);
        bundle.putString("grupo", common.grupo);
        bundle.putString("pantalla", pantalla);

        mFirebaseAnalytics.setUserId(iid);
        mFirebaseAnalytics.logEvent("custom", bundle);
    }
}

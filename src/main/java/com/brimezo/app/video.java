/*
 * Plays one channel stream in a VideoView and shows an interstitial ad over it. onCreate reads the
 * stream address, channel name, status and a fallback address from the intent, starts playback
 * once the player is prepared and logs an analytics event. On a playback error it shows a dialog
 * that either closes the screen or restarts it with the two addresses swapped. Each onStart loads
 * a new interstitial, whose listener pauses the video while the ad is open and resumes it when the
 * ad closes.
 */
package com.brimezo.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

public class video extends AppCompatActivity {
    private String videoAddress; //Ruta del video en formato URL
    private String videoAddressRetry;
    private VideoView videoView;
    private String canalNombre;
    /**
     * Static, so every video screen shares it: it is 1 while an interstitial is open and 0
     * otherwise, and a new ad is shown only at 0.
     */
    private static int ad = 0;
    private InterstitialAd mInterstitialAd;


    // El Firebase
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Intent intent = getIntent();
        String[] message = intent.getStringArrayExtra("MESSAGE");
        videoView = (VideoView) findViewById(R.id.tv);
        videoAddress = message[0];
        // The extra needs at least four entries: address at 0, name at 1, status at 2 and fallback
        // address at 3.
        videoAddressRetry = message[3];

        //Establecer canal name
        canalNombre = message[1];

        //Establecer estado del canal
        final String activo = message[2];

        Uri videoURI = Uri.parse(videoAddress); //Establecer la URL del canal
        videoView.setVideoURI(videoURI);

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        // The controller built above is not attached; passing null leaves the VideoView without
        // playback controls.
        videoView.setMediaController(null);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // The loading panel stays visible until the stream is prepared.
                findViewById(R.id.loadingPanel).setVisibility(View.GONE);
                mediaPlayer.start();

                String name = canalNombre+" - "+common.country;
                Bundle bundle = new Bundle();
                bundle.putString ("canal",name);
                bundle.putString ("uid", MainActivity.iid);
                bundle.putString ("registrado","no");
                bundle.putString ("pantalla","video");
                bundle.putString("grupo",common.grupo);
                bundle.putString("conexión",common.conexion);
                mFirebaseAnalytics.setUserId(MainActivity.iid);
                mFirebaseAnalytics.logEvent("custom",bundle);
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            // Returning true marks the error as handled, so the VideoView does not go on to report
            // completion.
            public boolean onError(MediaPlayer mp, int what, int extra) {
                //Cuando MediaPlayer falla internamente, por ejemplo, la secuencia de vídeo la conexión de ethernet se pierde.

                AlertDialog alerta=new AlertDialog.Builder(video.this).create();
                alerta.setTitle("Vaya...");
                alerta.setMessage("El canal no está disponible en estos momentos");

                Bundle bundle = new Bundle();
                bundle.putString ("canal",canalNombre+" - "+common.country);
                bundle.putString ("uid", MainActivity.iid);
                bundle.putString ("registrado","no");
                bundle.putString ("pantalla","video error");
                bundle.putString("grupo",common.grupo);
                bundle.putString("conexión",common.conexion);
                mFirebaseAnalytics.setUserId(MainActivity.iid);
                mFirebaseAnalytics.logEvent("custom",bundle);

                alerta.setButton(DialogInterface.BUTTON_NEGATIVE,"Volver", new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog,int witch){
                        dialog.dismiss();
                        // Marks the configuration as loaded, so a programacionCanal screen opened
                        // next skips its blocking getConfig call.
                        common.finGetConfig = true;
                        finish();
                        return;
                    }
                });

                alerta.setButton(DialogInterface.BUTTON_POSITIVE,"Reintentar", new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog,int witch){
                        dialog.dismiss();

                        finish();
                        // The retry plays the fallback and keeps the current address as its new
                        // fallback: addresses A and B become B and A, and a second failure swaps
                        // them back.
                        String[] message_ = {videoAddressRetry, canalNombre, activo, videoAddress};

                        // putExtra changes this screen's own intent and returns it, so a new
                        // instance of this screen starts with the swapped addresses once this one
                        // finishes.
                        Intent i = getIntent().putExtra("MESSAGE", message_);
                        startActivity(i);
                        return;
                    }
                });


                // Acaba liberando el mediaPlayer
                mp.reset();
                // Touching outside the dialog does not dismiss it.
                alerta.setCanceledOnTouchOutside(false);
                alerta.show();
                return true;
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Al lanzar el vídeo se hace el cambio de UI, despliega un Ad en pantalla.
        mInterstitialAd = new InterstitialAd(this);
        // A new interstitial is created and requested on every onStart; whether it is shown is
        // decided once it has loaded.
        mInterstitialAd.setAdUnitId(common.big_ad);
        AdRequest adRequest = Utils.adRequestBuilder().build();
        mInterstitialAd.loadAd(adRequest);



        mInterstitialAd.setAdListener(new AdListener()  {
            @Override
            public void onAdLoaded() {
                // Shows the ad only when ads are enabled, none is open and the screen is not
                // closing, then pauses playback.
                if ((common.publi == true) && (mInterstitialAd.isLoaded())
                        && (ad == 0) && !isFinishing()){
                    // The counter is raised before show, so another load that arrives before the
                    // ad opens finds it at 1 and is not shown.
                    ad = ad +1;
                    videoView.pause();
                    mInterstitialAd.show();
                } else {
                    Log.d("artik2 ", "No se ha cargado el big ad");
                }
            }

        @Override
        // La apertura del ad detiene el vídeo.
        public void onAdOpened() {
            videoView.pause();
        }

        @Override
        // El vídeo se pone a rodar al cerrar el ad.
        public void onAdClosed() {
            // Puts the counter back to 0 and resumes the video that was paused when the ad
            // appeared.
            ad = ad -1;
            videoView.start();
        }

        @Override
        public void onAdClicked() {
        }

        });
    }

    // Vuelve a la Activity anterior.
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}

/*
 * Plays one channel stream in an ExoMedia VideoView and, for group A users, shows an interstitial
 * ad over it. onCreate reads a string array from the "MESSAGE" extra: index 0 is the address, 1
 * the channel name, 2 a flag that is passed along, and 3 a retry address. It points the view at
 * the address and then waits. When the stream is prepared, onPrepared hides the spinner, goes full
 * screen, starts playback and logs a Firebase "custom" event. On a playback error the activity
 * relaunches itself with the two addresses swapped, until the shared common.intentos counter
 * passes 3; after that it shows a dialog. onStart loads the interstitial, and its listener pauses
 * playback around the ad and resumes it afterwards.
 */
package com.brimezo.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

public class video3 extends Activity {

    private VideoView videoView;
    private String videoAddress;
    private String videoAddressRetry;
    private String canalNombre="-";
    private boolean homePressed=false;
    /**
     * Created anew on every onStart; onUserLeaveHint reads its loaded state, so that check relies
     * on onStart having run first.
     */
    private InterstitialAd mInterstitialAd;
    private boolean adPresent=false;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Static, so every video3 instance shares it: onAdLoaded shows an ad only while it is 0 and
     * raises it to 1, and onAdClosed lowers it again.
     */
    private static int ad=0;
    /**
     * Static; reset to 0 in each onCreate and only read in onPrepared, where 0 lets the group B
     * popup path run.
     */
    private static int ad2=0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("artik2","video3 onCreate");
        ad2=0;
        setContentView(R.layout.video3);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The extra must hold at least four entries; index 2 is kept only so it can be passed on
        // when the activity relaunches itself.
        String[] direcciones = getIntent().getStringArrayExtra("MESSAGE");
        videoAddress=direcciones[0];
        videoAddressRetry=direcciones[3];
        canalNombre=direcciones[1];
        final String activo=direcciones[2];
        videoView=(VideoView) findViewById(R.id.tv3);
        videoView.setVideoURI(Uri.parse(videoAddress));

        videoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                findViewById(R.id.loadingPanel).setVisibility(View.GONE);
                setFullScreen();
                videoView.start();
                Bundle bundle = new Bundle();
                bundle.putString("canal", canalNombre+" - "+common.country);
                bundle.putString("uid", MainActivity.iid);
                bundle.putString("registrado", "no");
                bundle.putString("pantalla", "video3");
                bundle.putString("grupo", common.grupo);
                bundle.putString("conexión",common.conexion);
                mFirebaseAnalytics.setUserId(MainActivity.iid);
                mFirebaseAnalytics.logEvent("custom", bundle);

                // Group B with ads enabled only logs and calls showAsPopup, which itself only
                // logs.
                if (common.grupo.equals("B") && common.publi){
                    Log.d("artik2","ad2: "+ad2);
                    if (ad2==0) showAsPopup();
                }

            }
        });
        videoView.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(Exception e) {
                // The addresses are swapped so each relaunch tries the other one. Example: with
                // address A at index 0 and B at index 3, the first relaunch plays B, and the next
                // relaunch plays A again.
                String[] direcciones = {videoAddressRetry, canalNombre, activo, videoAddress};
                common.intentos++;
                // The counter lives in common, so it survives relaunches: if it starts at 0,
                // errors one to three relaunch the screen and the fourth shows the dialog.
                if (common.intentos>3){
                    final AlertDialog popup = new AlertDialog.Builder(video3.this).create();
                    popup.setTitle("Vaya...");
                    popup.setMessage("El canal no está disponible en estos momentos");
                    Bundle bundle = new Bundle();
                    bundle.putString("canal", canalNombre+" - error - "+common.country);
                    bundle.putString("uid", MainActivity.iid);
                    bundle.putString("registrado", "no");
                    bundle.putString("pantalla", "video3 error");
                    bundle.putString("grupo", common.grupo);
                    bundle.putString("conexión",common.conexion);
                    mFirebaseAnalytics.setUserId(MainActivity.iid);
                    mFirebaseAnalytics.logEvent("custom", bundle);
                    popup.setButton(AlertDialog.BUTTON_NEGATIVE, "Volver", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Sets the shared common.finGetConfig flag before closing; tapping
                            // outside the dialog does not dismiss it.
                            common.finGetConfig=true;
                            finish();
                        }
                    });
                    popup.setCanceledOnTouchOutside(false);
                    popup.show();
                }
                else {
                    // Finishes this instance and starts a new one from the same intent, whose
                    // "MESSAGE" extra is replaced by the swapped array.
                    finish();
                    startActivity(getIntent().putExtra("MESSAGE", direcciones));
                }
                return true;
            }
        });

    }

    private void setFullScreen()
    {
        // Hides the status and navigation bars.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("artik2","video3: "+common.big_ad);
        // A fresh interstitial is requested each time the screen becomes visible; in debug builds
        // the request names common.testDevice as a test device.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(common.big_ad);

        if (common.debug) {
            AdRequest adRequest = Utils.adRequestBuilder()
                    .addTestDevice(common.testDevice)
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }
        else{
            AdRequest adRequest = Utils.adRequestBuilder().build();
            mInterstitialAd.loadAd(adRequest);
        }

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Group A only. It pauses playback before showing the ad, and ad==0 stops a second
                // load from showing another ad on top; a screen that is already closing shows none.
                if ( common.grupo.equals("A")  && common.publi && mInterstitialAd.isLoaded() && ad==0 && !isFinishing()){
                    ad++;
                    videoView.pause();
                    mInterstitialAd.show();
                }
                else {
                    Log.d("artik2 ", "No se ha cargado el big ad");
                }
            }
            @Override
            public void onAdOpened() {
                // Playback stays paused while any ad is open; onAdClosed restarts it and reapplies
                // full screen after the ad.
                videoView.pause();
            }

            @Override
            public void onAdClosed() {
                // Brings the static counter back to 0, so a later load, for instance after the
                // next onStart, can show another ad.
                ad--;
                videoView.start();
                setFullScreen();
            }

            @Override
            public void onAdLeftApplication() {
                Bundle bundle = new Bundle();
                bundle.putString("canal", canalNombre+" - "+common.country);
                bundle.putString("uid", MainActivity.iid);
                bundle.putString("registrado", "no");
                bundle.putString("pantalla", "ads");
                bundle.putString("grupo", common.grupo);
                bundle.putString("conexión",common.conexion);
                mFirebaseAnalytics.setUserId(MainActivity.iid);
                mFirebaseAnalytics.logEvent("custom", bundle);
            }

            @Override
            public void onAdClicked(){

            }

        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        Log.d("artik2","onBackPressed");
        finish();

    }

    @Override
    protected void onUserLeaveHint() {

        super.onUserLeaveHint();
        Log.d("artik2", "onUserLeaveHint, adPresent: " + adPresent);
        // Group A leaves only when no interstitial is loaded, and group B only while adPresent is
        // false; each path stops playback and sets homePressed before finishing.
        if (common.grupo.equals("A") && ! mInterstitialAd.isLoaded()) {
            videoView.stopPlayback();
            homePressed = true;
            finish();
        }
        if (common.grupo.equals("B")  && ! adPresent) {
            Log.d("artik2", "onUserLeaveHint: no hay un anuncio activo");
            videoView.stopPlayback();
            homePressed = true;
            finish();
        }

    }

    /**
     * Only logs; no popup is built here.
     */
    private void showAsPopup() {

        Log.d("artik2","show popup");

    }

}

/*
 * Plays an HLS channel with ExoPlayer and, for group A users, requests an interstitial at most
 * once a minute per screen instance. onCreate reads the "MESSAGE" array and logs a Firebase
 * "custom" event. The player is built in playMedia on every onResume and released in stopMedia on
 * onPause and onStop, so each return to the screen starts a fresh player. playMedia also calls
 * viewAds, which checks the time since the last ad attempt; for group A it loads an interstitial
 * that shows itself as soon as it loads. A playback error releases the player and shows a dialog
 * whose button closes the screen.
 */
package com.brimezo.app;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

public class video5 extends AppCompatActivity {

    private PlayerView mSimpleExoPlayerView;
    /**
     * Created in playMedia and released in stopMedia; each onResume replaces it with a new
     * instance.
     */
    private SimpleExoPlayer mSimpleExoPlayer;
    private Handler mMainHandler;
    private LoopingMediaSource mLoopingMediaSource;
    private MediaSource mVideoSource;
    private String videoAddress;
    private String videoAddressRetry;
    private String canalNombre="-";
    private boolean homePressed=false;
    private InterstitialAd mInterstitialAd;
    private boolean adPresent=false;
    private FirebaseAnalytics mFirebaseAnalytics;
    private ProgressBar mProgressBar;
    /**
     * Static, so all instances share it; reset to 0 in each onStart and raised to 1 when an
     * interstitial is shown, which blocks a second ad until the next onStart.
     */
    private static int ad=0;
    private static int ad2=0;
    private DefaultBandwidthMeter mBandwidthMeter;
    private AdaptiveTrackSelection.Factory mAdaptiveTrackSelectionFactory;
    private TrackSelector mTrackSelector;
    private LoadControl mLoadControl;
    private DataSource.Factory mDataSourceFactory;
    private DataSource.Factory mFactory;
    private SimpleCache mSimpleCache;

    /**
     * Time in milliseconds of the last ad attempt; it starts at 0, so the first viewAds call in
     * each instance always passes the one-minute check.
     */
    Long t1 = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad2=0;
        setContentView(R.layout.video5);
        Log.d("artik2","video5");
        // Keeps the screen on for as long as this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mSimpleExoPlayerView = (PlayerView) findViewById(R.id.tv5);
        mProgressBar=(ProgressBar) findViewById(R.id.loadingPanel);
        // The spinner is hidden at once, and nothing in this class shows it again.
        mProgressBar.setVisibility(View.GONE);

        // Same layout as the other players: 0 address, 1 channel name, 2 flag, 3 retry address; at
        // least four entries are needed.
        String[] direcciones = getIntent().getStringArrayExtra("MESSAGE");
        videoAddress=direcciones[0];
        videoAddressRetry=direcciones[3];
        canalNombre=direcciones[1];
        final String activo=direcciones[2];

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("canal", canalNombre+" - "+common.country);
        bundle.putString("uid", MainActivity.iid);
        bundle.putString("registrado", "no");
        bundle.putString("pantalla", "video5");
        bundle.putString("grupo", common.grupo);
        bundle.putString("conexión",common.conexion);
        mFirebaseAnalytics.setUserId(MainActivity.iid);
        mFirebaseAnalytics.logEvent("custom", bundle);

    }

    private void setFullScreen()
    {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
    /**
     * Builds the whole playback chain on each call: adaptive track selection driven by a bandwidth
     * meter, default buffering, an HTTP data source and an HLS source for videoAddress. Each call
     * must be balanced by stopMedia, which releases the player it creates.
     */
    private void playMedia() {

        setFullScreen();

        mBandwidthMeter = new DefaultBandwidthMeter();
        mAdaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory(mBandwidthMeter);
        mTrackSelector = new DefaultTrackSelector(mAdaptiveTrackSelectionFactory);
        mLoadControl = new DefaultLoadControl();

        mSimpleExoPlayer = ExoPlayerFactory
                .newSimpleInstance(this,
                        mTrackSelector,
                        mLoadControl);

        mSimpleExoPlayerView.setPlayer(mSimpleExoPlayer);

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // The desktop browser string is the application-name argument to Util.getUserAgent, which
        // builds the HTTP User-Agent header from it together with device and library details.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(
                this,
                Util.getUserAgent(this,
                        "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:64.0) Gecko/20100101 Firefox/64.0"),
                bandwidthMeter);

        // The address is always handled as an HLS playlist, whatever it ends with.
        HlsMediaSource mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoAddress));

        mLoopingMediaSource = new LoopingMediaSource(mediaSource);
        mSimpleExoPlayer.prepare(mediaSource);

        // Playback starts by itself as soon as enough of the stream is buffered.
        mSimpleExoPlayer.setPlayWhenReady(true);

        // Passes the current time for viewAds to compare with t1; because playMedia runs on each
        // onResume, the ad check repeats on every return to the screen.
        viewAds(System.currentTimeMillis());

        mSimpleExoPlayer.addListener(new ExoPlayer.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Log.d("artik2","Error: "+ error.toString());
                error.printStackTrace();
                // Any player error ends playback: the player is stopped and released before the
                // dialog appears.
                stopMedia();


                    final AlertDialog popup = new AlertDialog.Builder(video5.this).create();
                    popup.setTitle("Vaya...");
                    popup.setMessage("El canal no está disponible en estos momentos");
                    Bundle bundle = new Bundle();
                    bundle.putString("canal", canalNombre+" - error - "+common.country);
                    bundle.putString("uid", MainActivity.iid);
                    bundle.putString("registrado", "no");
                    bundle.putString("pantalla", "video5 error");
                    bundle.putString("grupo", common.grupo);
                    bundle.putString("conexión",common.conexion);
                    mFirebaseAnalytics.setUserId(MainActivity.iid);
                    mFirebaseAnalytics.logEvent("custom", bundle);
                    popup.setButton(AlertDialog.BUTTON_NEGATIVE, "Volver", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Sets the shared common.finGetConfig flag and closes the screen;
                            // tapping outside the dialog does not dismiss it.
                            common.finGetConfig=true;
                            finish();
                        }
                    });
                    popup.setCanceledOnTouchOutside(false);
                    popup.show();

            }

            public void onPositionDiscontinuity(int reason) {

            }

            @Override

            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }
        });

    }

    @Override
    protected void onResume(){
        super.onResume();
        Log.d("artik2","onResume");
        playMedia();
    }


    protected void onStop() {
        super.onStop();
        Log.d("artik2","onStop");
        stopMedia();
    }

    /**
     * Pausing releases the player instead of keeping it, so onResume must rebuild it through
     * playMedia.
     */
    protected void onPause(){
        super.onPause();
        Log.d("artik2","onPause");
        pauseMedia();
    }

    private void stopMedia() {
        Log.d("artik2","stopMedia");
        mSimpleExoPlayer.stop();
        mSimpleExoPlayer.release();
    }

    private void pauseMedia() {
        Log.d("artik2","pauseMedia");
        stopMedia();

    }

    private void resumeMedia() {
        Log.d("artik2","playMedia");
        playMedia();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resetting the static counter here allows one interstitial each time the screen starts.
        ad=0;
    }


    @Override
    protected void onUserLeaveHint() {

        super.onUserLeaveHint();
        // Group A leaves only when no interstitial is loaded, and group B only while adPresent is
        // false; each path releases the player and sets homePressed before finishing.
        if (common.grupo.equals("A") && ! mInterstitialAd.isLoaded()) {
            stopMedia();
            homePressed=true;
            finish();
        }
        if (common.grupo.equals("B") && !adPresent){

            Log.d("artik2","onUserLeaveHint: no hay un anuncio activo");
            stopMedia();
            homePressed=true;
            finish();

        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        Log.d("artik2","onBackPressed");
        finish();


    }


    /**
     * A one-minute gate: t3 is the time in milliseconds since the last attempt, and only when it
     * is over 60000 is t1 moved to now and an ad path chosen by group. Example: the first call has
     * t1 = 0, so t3 equals the whole current epoch time and passes; a resume 30 s later gives t3 =
     * 30000 and only logs. Groups other than A and B still reset t1 but get no ad.
     */
    public void viewAds (Long t2){
        Long t3;
        t3=t2-t1;
        if (t3>1000*60){
            t1 = System.currentTimeMillis();
            if (common.grupo.equals("A")) viewAdMob();
            if (common.grupo.equals("B")) viewDuAds();

        }
        else Log.d("artik2","no ha pasado el tiempo "+t3.toString());
    }


    /**
     * Group B path; showAsPopup only logs.
     */
    public void viewDuAds(){

        showAsPopup();
    }

    /**
     * Builds a new interstitial on each call and replaces the field; in debug builds the request
     * names common.testDevice as a test device.
     */
    public void viewAdMob(){
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(common.big_ad);
        if (common.debug) {
            AdRequest adRequest = Utils.adRequestBuilder()
                    .addTestDevice(common.testDevice)
                    .build();
            mInterstitialAd.loadAd(adRequest);

        }
        else {
            AdRequest adRequest = Utils.adRequestBuilder().build();
            mInterstitialAd.loadAd(adRequest);
        }
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {

                // Unlike video3, there is no group check here because viewAds already picked group
                // A. The video is not paused before the ad is shown, and a screen that is already
                // closing shows none.
                if (common.publi && mInterstitialAd.isLoaded() && ad==0 && !isFinishing()){
                    ad++;
                    mInterstitialAd.show();

                }
                else {
                    Log.d("artik2 ", "No se ha cargado el big ad: "+ad);
                }

            }

            @Override
            public void onAdOpened(){
                Log.d("artik2","onAdOpened "+ad);
            }

            @Override
            public void onAdClosed(){
                Log.d("artik2","onAdClosed "+ad);

            }

            @Override
            public void onAdClicked() {
                Log.d("artik2 ", "posible onAdClicked ");
            }

            @Override
            public void onAdLeftApplication() {
                // Logs an analytics event with pantalla "ads" when the ad takes the user out of
                // the app.
                Bundle bundle = new Bundle();
                bundle.putString("canal", canalNombre+" - "+common.country);
                bundle.putString("uid", MainActivity.iid);
                bundle.putString("registrado", "no");
                bundle.putString("pantalla", "ads");
                bundle.putString("grupo", common.grupo);
                bundle.putString("conexión",common.conexion);
                mFirebaseAnalytics.setUserId(MainActivity.iid);
                mFirebaseAnalytics.logEvent("custom", bundle);
                Log.d("artik2","onAdLeftApplication");
            }

        });


    }




    /**
     * Only logs; no popup is built here.
     */
    private void showAsPopup() {

        Log.d("artik2","show popup");

    }
}

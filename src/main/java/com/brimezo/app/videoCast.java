/*
 * Casts a live channel to a Cast device through the Casty library and, when ads are enabled, shows
 * a banner. onCreate reads the "MESSAGE" array: 0 address, 1 channel name, 2 flag, 3 retry address
 * and 4 logo image URL. It connects the route button and the play button to Casty, starts casting
 * at once and logs a Firebase "custom" event. createMediaData builds the media description from
 * the static fields, and the play button sends it again each time it is pressed.
 */
package com.brimezo.app;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.support.v7.app.MediaRouteButton;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.cast.MediaInfo;
import com.google.firebase.analytics.FirebaseAnalytics;

import pl.droidsonroids.casty.Casty;
import pl.droidsonroids.casty.MediaData;

public class videoCast extends AppCompatActivity {


        private Button playButton;
        private Casty casty;
        /**
         * Static because the static createMediaData reads these; they keep the values set by the
         * most recently created instance.
         */
        private static String videoAddress;
        private static String videoAddressRetry;
        private static String canalNombre;
        private static String logo;
        private FirebaseAnalytics mFirebaseAnalytics;
        private AdView mAdView;
        private InterstitialAd mInterstitialAd;
        private static int ad=0;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_cast);
            // Runs before the extra is read, since getAds needs only the layout set just above.
            if (common.publi) getAds();
            String[] direcciones = getIntent().getStringArrayExtra("MESSAGE");
            videoAddress=direcciones[0];
            videoAddressRetry=direcciones[3];
            canalNombre=direcciones[1];
            // This screen needs a fifth entry, the logo URL, in addition to the four the player
            // screens read.
            logo=direcciones[4];
            final String activo=direcciones[2];
            casty = Casty.create(this)
                    .withMiniController();

            setUpMediaRouteButton();
            setUpPlayButton();
            // Asks Casty to load and play the stream immediately; the play button repeats the same
            // call.
            casty.getPlayer().loadMediaAndPlay(createMediaData());

            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putString("canal", canalNombre+" - "+common.country);
            bundle.putString("uid", MainActivity.iid);
            bundle.putString("registrado", "no");
            bundle.putString("pantalla", "casting");
            bundle.putString("grupo", common.grupo);
            bundle.putString("conexión",common.conexion);
            mFirebaseAnalytics.setUserId(MainActivity.iid);
            mFirebaseAnalytics.logEvent("custom", bundle);



        }

        private void setUpPlayButton() {
            playButton = (Button) findViewById(R.id.button_play);
            playButton.setText("PLAY \n"+canalNombre);
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    casty.getPlayer().loadMediaAndPlay(createMediaData());
                }
            });
            // The play button follows the Cast session: it is enabled on connect and disabled on
            // disconnect.
            casty.setOnConnectChangeListener(new Casty.OnConnectChangeListener() {
                @Override
                public void onConnected() {
                    playButton.setEnabled(true);
                }

                @Override
                public void onDisconnected() {
                    playButton.setEnabled(false);
                }
            });
        }

        private void setUpMediaRouteButton() {
            MediaRouteButton mediaRouteButton = (MediaRouteButton) findViewById(R.id.media_route_button);
            casty.setUpMediaRouteButton(mediaRouteButton);
        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            super.onCreateOptionsMenu(menu);
            // Adds a Cast route entry to the options menu as well as to the button in the layout.
            casty.addMediaRouteMenuItem(menu);
            return true;
        }

        private static MediaData createMediaData() {
            // Describes the stream as a live HLS feed, titled with the channel name and using the
            // logo as its image.
            return new MediaData.Builder(videoAddress)
                    .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                    .setContentType("application/x-mpegURL")
                    .setTitle(canalNombre)
                    .setSubtitle("TV Online")
                    .addPhotoUrl(logo)
                    .build();
        }

    private void getAds(){
        final RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adContainer);
        // 320 by 100 dp, converted by Utils.dpToPx, matches the LARGE_BANNER size; the rules below
        // place the banner at the bottom center of adContainer.
        final RelativeLayout.LayoutParams adParams =
                new RelativeLayout.LayoutParams(Utils.dpToPx(320), Utils.dpToPx(100));

        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.LARGE_BANNER);
        // The banner's ad unit comes from common.epg_b_detalle; in debug builds the request also
        // names common.testDevice as a test device.
        mAdView.setAdUnitId(common.epg_b_detalle);
        Log.d("artik2","banner: "+common.epg_b_detalle);

        if (common.debug) {
            AdRequest adRequest = Utils.adRequestBuilder()
                    .addTestDevice(common.testDevice)
                    .build();
            mAdView.loadAd(adRequest);
        }
        else {
            AdRequest adRequest = Utils.adRequestBuilder().build();
            mAdView.loadAd(adRequest);
        }
        adContainer.addView(mAdView, adParams);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("artik2","Fallo ad: "+errorCode);
                // When the banner fails to load, the container is hidden so it leaves no empty
                // space on screen.
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
            }
        });
    }


}

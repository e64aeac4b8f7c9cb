/*
 * Robolectric tests of the playback screens video, video3, video5, webView and videoCast, and of
 * the loading screen that hands off to video5. Each test opens a screen with a list of strings:
 * first an address, then the channel name and id, then a second address or "-". A failure is faked
 * by firing the error listener that the screen put on its framework VideoView. The test then
 * checks the dialog that appears, the strings passed to the next started activity and whether the
 * screen finishes. A retry passes the same four strings with the two addresses swapped.
 */
package com.brimezo.app;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReproductoresTest extends AppTestBase {

    /**
     * Calls the listener the screen installed on the view with MEDIA_ERROR_UNKNOWN, as if playback
     * failed; if no listener was set, the shadow returns null and the call throws.
     */
    static void fallar(Activity a, int id) {
        VideoView v = a.findViewById(id);
        shadowOf(v).getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call consumes one started
     * activity and a second call sees the next one.
     */
    static String[] mensaje(Activity a) {
        return shadowOf(a).getNextStartedActivity().getStringArrayExtra("MESSAGE");
    }

    @Test
    public void videoReintentaConLasDireccionesCambiadas() throws Exception {
        video v = abrir(video.class, "A", "Canal Uno", "1", "B");
        assertEquals("A", shadowOf((VideoView) v.findViewById(R.id.tv)).getVideoURIString());
        fallar(v, R.id.tv);
        pulsar(dialogo("El canal no está disponible en estos momentos"), "Reintentar");
        // Retry restarts with the addresses swapped: A, Canal Uno, 1, B becomes B, Canal Uno, 1,
        // A, and the failed screen finishes.
        assertArrayEquals(new String[]{"B", "Canal Uno", "1", "A"}, mensaje(v));
        assertTrue(v.isFinishing());
    }

    @Test
    public void video3ReintentaTresVecesYLuegoAvisa() throws Exception {
        Activity v = abrir(video3.class, "A", "Antena Sol", "1", "B");
        // Starting on A, video3's silent retries play B, then A, then B; dialogo gives null after
        // each of these first three failures.
        for (String actual : new String[]{"B", "A", "B"}) {
            fallar(v, R.id.tv3);
            assertNull(dialogo(""));
            // v is replaced by the newly started screen so the next failure is fired on the player
            // that is now active.
            v = siguiente(v);
            assertEquals(actual, shadowOf((VideoView) v.findViewById(R.id.tv3)).getVideoURIString());
        }
        // The fourth failure is the first to bring up the unavailable dialog.
        fallar(v, R.id.tv3);
        pulsar(dialogo("El canal no está disponible en estos momentos"), "Volver");
        assertTrue(common.finGetConfig);
        assertTrue(v.isFinishing());
    }

    @Test
    public void video5AvisaCuandoElCanalNoResponde() throws Exception {
        // No failure is faked here: opening with this address alone brings up the dialog, while
        // the brisa address below brings none.
        video5 v = abrir(video5.class, base() + "/media/no_existe.m3u8", "Canal Brisa", "1", "-");
        pulsar(dialogo("El canal no está disponible en estos momentos"), "Volver");
        assertTrue(common.finGetConfig);
        assertTrue(v.isFinishing());

        abrir(video5.class, base() + "/media/brisa.m3u8", "Canal Brisa", "1", "-");
        assertNull(dialogo("El canal no está disponible"));
    }

    @Test
    public void video5EspaciaLosAnunciosUnMinuto() throws Exception {
        video5 v = abrir(video5.class, base() + "/media/brisa.m3u8", "Canal Brisa", "1", "-");
        ShadowLog.clear();
        // viewAds takes a time in milliseconds. Called right after opening, it logs one "no ha
        // pasado el tiempo" line under artik2. At 61000 ms later, just over a minute, it logs
        // nothing under that tag.
        v.viewAds(System.currentTimeMillis());
        assertEquals(1, ShadowLog.getLogsForTag("artik2").size());
        assertTrue(ShadowLog.getLogsForTag("artik2").get(0).msg.startsWith("no ha pasado el tiempo"));
        ShadowLog.clear();
        v.viewAds(System.currentTimeMillis() + 61000);
        assertTrue(ShadowLog.getLogsForTag("artik2").isEmpty());
    }

    @Test
    public void webViewCargaLaDireccion() throws Exception {
        webView w = abrir(webView.class, base() + "/web/teleplaza", "Teleplaza", "1");
        assertEquals(base() + "/web/teleplaza", shadowOf((WebView) w.findViewById(R.id.webviewWV)).getLastLoadedUrl());
    }

    @Test
    public void videoCastOfreceElCanalYOcultaElBannerSinAnuncio() throws Exception {
        common.publi = true;
        videoCast c = abrir(videoCast.class, base() + "/media/faro.m3u8", "Faro Noticias", "1", "-", base() + "/img/logo_azul.png");
        assertEquals("PLAY \nFaro Noticias", ((Button) c.findViewById(R.id.button_play)).getText().toString());
        // A width above zero shows the button was laid out, not only given its text.
        assertTrue(c.findViewById(R.id.button_play).getWidth() > 0);
        // adContainer must be GONE even though common.publi was set to true.
        assertEquals(View.GONE, c.findViewById(R.id.adContainer).getVisibility());
    }

    @Test
    public void loadingResuelveLaRedireccionYAbreVideo5() throws Exception {
        // the loading screen stays up while the address is resolved, and video5 follows
        CountDownLatch tareas = ocuparTareas();
        loading l = Robolectric.buildActivity(loading.class,
                intent(loading.class, base() + "/redirect?id=4", "Rumbo TV", "1", "-")).setup().get();
        // Nothing has started while the latch holds the tasks, so the redirect is not resolved
        // yet.
        assertNull(shadowOf(l).getNextStartedActivity());
        tareas.countDown();
        com.brimezo.server.AppStart.settle();
        // The redirect for id 4 resolves to the rumbo playlist, which reaches the next screen as
        // its first string.
        assertEquals(base() + "/media/rumbo.m3u8", mensaje(l)[0]);
        // Pressing back still starts an activity, so it is not only a finish.
        l.onBackPressed();
        assertNotNull(shadowOf(l).getNextStartedActivity());

        // a failure after that success gives "-", not the previous address
        loading fallo = abrir(loading.class, base() + "/redirect?id=99", "Rumbo TV", "1", "-");
        // id 99 resolves to nothing, yet video5 still opens, with "-" as its first string rather
        // than the rumbo address from the earlier run.
        Activity v5 = siguiente(fallo);
        assertTrue(v5 instanceof video5);
        assertEquals("-", v5.getIntent().getStringArrayExtra("MESSAGE")[0]);
    }
}

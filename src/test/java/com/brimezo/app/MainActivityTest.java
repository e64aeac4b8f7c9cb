/*
 * Robolectric tests that start MainActivity as the launcher would, against the Backend prepared by
 * AppTestBase. They check the channel grid, the scope buttons and the opening of detalle and
 * about. They also check that the notice and consent dialogs appear at most once, the
 * no-connection dialog, the ad banner after a restart, deep-link parsing and the persistent unique
 * id. Several tests start the screen twice, relying on state that AppTestBase resets only between
 * tests.
 */
package com.brimezo.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimezo.server.AppStart;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    /**
     * Builds the launch intent from the package manager, the same one the launcher uses.
     */
    static MainActivity inicio() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.brimezo.app");
        return abrir(launcher, MainActivity.class);
    }

    static ListView lista(Activity a) {
        return a.findViewById(R.id.canalesList);
    }

    static String fila(Activity a, int pos) {
        ListView lv = lista(a);
        // A null convertView makes the adapter inflate a fresh row, so the text read here belongs
        // to this position alone.
        android.view.View v = lv.getAdapter().getView(pos, null, lv);
        return ((TextView) v.findViewById(R.id.nombreCanal)).getText() + " | "
                + ((TextView) v.findViewById(R.id.programaCanal)).getText() + " | "
                + ((TextView) v.findViewById(R.id.horarioCanal)).getText();
    }

    @Test
    public void arrancaConLaConfiguracionYLosCanalesNacionales() throws Exception {
        MainActivity a = inicio();
        assertTrue(common.finGetConfig);
        assertTrue(common.grupo.equals("A") || common.grupo.equals("B"));
        assertEquals(9, lista(a).getAdapter().getCount());
        // A row reads as name, programme and time range separated by " | ", and the time part must
        // look like 21:00 - 23:59.
        assertTrue(fila(a, 0), fila(a, 0).matches("Canal Uno \\| .+ \\| \\d\\d:\\d\\d - \\d\\d:\\d\\d"));
        assertTrue(eventos().contains("pantalla=main"));
    }

    @Test
    public void botonesDeAmbitoYRecargaReabrenLaParrilla() throws Exception {
        MainActivity a = inicio();
        // The scope buttons set common.ambito and start a new MainActivity; siguiente opens that
        // screen so its three channels can be counted.
        a.findViewById(R.id.autonomicos).performClick();
        assertEquals("autonomico", common.ambito);
        Activity auto = siguiente(a);
        assertEquals(3, lista(auto).getAdapter().getCount());
        assertTrue(fila(auto, 0).startsWith("Tele Meseta"));

        // Refresh restarts the same screen and keeps the current scope.
        auto.findViewById(R.id.refresh).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(auto).getNextStartedActivity().getComponent().getClassName());
        assertEquals("autonomico", common.ambito);

        auto.findViewById(R.id.nacionales).performClick();
        assertEquals("nacionales", common.ambito);
        assertEquals(9, lista(siguiente(auto)).getAdapter().getCount());
    }

    @Test
    public void preferenciasMuestraAutonomicosYAbreAbout() throws Exception {
        MainActivity a = inicio();
        // The preferences button both switches the list to the three regional channels and starts
        // about.
        a.findViewById(R.id.preferences).performClick();
        assertEquals(3, lista(a).getAdapter().getCount());
        assertEquals(about.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tocarUnCanalAbreDetalleConSusDatos() throws Exception {
        MainActivity a = inicio();
        ListView lv = lista(a);
        // Position 7 is Faro Noticias. Its slot 14 holds player code "8" and slot 15 holds cast
        // flag "true", which are the values detalle reads.
        lv.performItemClick(null, 7, 7);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(detalle.class.getName(), i.getComponent().getClassName());
        String[] m = i.getStringArrayExtra(MainActivity.EXTRA_MESSAGE);
        assertEquals("Faro Noticias", m[1]);
        assertEquals(base() + "/media/faro.m3u8", m[0]);
        assertEquals("8", m[11]);
        assertTrue(m[13].startsWith(base() + "/media/"));
        assertEquals("8", m[14]);
        assertEquals("true", m[15]);
    }

    @Test
    public void elAvisoSeMuestraUnaSolaVez() throws Exception {
        inicio();
        // Accepting the notice sets common.aviso_visto, which survives the second start because
        // the reset runs only before each test.
        pulsar(dialogo("La programación puede cambiar"), "Aceptar");
        assertTrue(common.aviso_visto);
        // Forgets earlier dialogs, so the search below sees only those from the second start.
        ShadowDialog.reset();
        inicio();
        assertNull(dialogo("La programación puede cambiar"));
    }

    @Test
    public void sinConexionElDialogoCierraLaPantalla() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both Wi-Fi and mobile are marked as disconnected.
        for (int tipo : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(tipo, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, tipo, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        MainActivity a = inicio();
        pulsar(dialogo("La aplicación necesita conexión a Internet"), "Volver");
        assertTrue(a.isFinishing());
    }

    @Test
    public void elConsentimientoSePideUnaVezYSeGuarda() throws Exception {
        inicio();
        pulsar(dialogo("publicidad"), "Anuncios no personalizados");
        assertEquals("NON_PERSONALIZED", common.consent);

        ShadowDialog.reset();
        // Marks the notice as seen, so that with consent already chosen the second start should
        // show no dialog at all; dialogo("") matches any showing dialog with a message.
        common.aviso_visto = true;
        inicio();
        assertNull(dialogo(""));
        assertEquals("NON_PERSONALIZED", common.consent);
    }

    @Test
    public void alVolverElBannerSeCambiaYSigueElConsentimiento() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.brimezo.app")).setup();
        AppStart.settle();
        pulsar(dialogo("publicidad"), "Anuncios no personalizados");
        ShadowLog.clear();

        // A stop and restart must replace the banner rather than add a second one, and the new ad
        // request must carry npa=1, the non-personalised flag.
        c.pause().stop().restart().resume();
        assertEquals(1, ((RelativeLayout) c.get().findViewById(R.id.adContainer)).getChildCount());
        assertTrue(ShadowLog.getLogsForTag("AdView").get(0).msg.contains("npa=1"));
    }

    @Test
    public void elEnlaceDinamicoLlegaALaAnalitica() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setData(Uri.parse("https://enlace.example/?x=qappqABCqappq"));
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, i).setup();
        AppStart.settle();
        assertEquals("ABC", MainActivity.link);
        // The deep-link event is checked only after the restart.
        c.pause().stop().restart();
        assertTrue(eventos(), eventos().contains("deeplink=ABC"));
    }

    @Test
    public void enlacesSinCargaSonDesconocidos() throws Exception {
        // One link has no markers and the other has only the opening one; both leave link as
        // "desconocido".
        for (String enlace : new String[]{"https://enlace.example/?x=ABC", "https://enlace.example/?x=qappqABC"}) {
            MainActivity.link = " ";
            abrir(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setData(Uri.parse(enlace)), MainActivity.class);
            assertEquals(enlace, "desconocido", MainActivity.link);
        }
    }

    @Test
    public void elIdUnicoSeMantieneEntreArranques() throws Exception {
        inicio();
        String uid = MainActivity.iid;
        // With the static id overwritten, the second start has to recover the same value from
        // saved state, and that value is logged as userId.
        MainActivity.iid = "0";
        inicio();
        assertEquals(uid, MainActivity.iid);
        assertTrue(eventos().contains("userId=" + uid));
    }
}

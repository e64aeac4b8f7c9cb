/*
 * Robolectric tests for the about screen. They cover its version line, the texts fetched from the
 * backend, the ad consent choice, and the country spinner, which saves the country and reopens the
 * channel grid.
 */
package com.brimezo.app;

import android.content.Context;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AboutTest extends AppTestBase {

    @Test
    public void muestraLosTextosYLaVersion() throws Exception {
        // the screen is up, with its version, while the texts are still on their way
        CountDownLatch tareas = ocuparTareas();
        // While ocuparTareas holds the serial executor, the texts cannot arrive yet, so the title
        // is still empty.
        about a = Robolectric.buildActivity(about.class, intent(about.class)).setup().get();
        assertEquals("Versión " + common.version, ((TextView) a.findViewById(R.id.versionTV)).getText().toString());
        assertEquals("", ((TextView) a.findViewById(R.id.titulo)).getText().toString());
        tareas.countDown();
        com.brimezo.server.AppStart.settle();
        assertEquals("Guía de canales de televisión con la programación del día.",
                ((TextView) a.findViewById(R.id.titulo)).getText().toString());
        assertEquals("El equipo", ((TextView) a.findViewById(R.id.aboutTextFinal1)).getText().toString());

        // Opens the consent dialog directly; pressing the chosen button is what sets
        // common.consent.
        a.displayConsentFormAbout(null);
        com.brimezo.server.AppStart.settle();
        pulsar(dialogo("publicidad"), "Anuncios personalizados");
        assertEquals("PERSONALIZED", common.consent);
    }

    @Test
    public void elPaisElegidoReabreLaParrillaYSeGuarda() throws Exception {
        about a = abrir(about.class);
        Spinner pais = a.findViewById(R.id.pais);
        // Position 0 starts no screen, as the null check below shows.
        a.onItemSelected(pais, null, 0, 0);
        assertNull(shadowOf(a).getNextStartedActivity());

        // Position 2 sets the country to "MX" and saves it, and the new MainActivity shows that
        // country's two channels.
        pais.setSelection(2);
        com.brimezo.server.AppStart.settle();
        assertEquals("MX", common.country);
        MainActivity mx = (MainActivity) siguiente(a);
        assertEquals(2, MainActivityTest.lista(mx).getAdapter().getCount());
        assertEquals("MX", RuntimeEnvironment.getApplication().getSharedPreferences(common.dataFile, Context.MODE_PRIVATE).getString("pais", "-"));

        // a new start of the app reads the saved country back
        common.country = "ES";
        // inicio relaunches the app through the launcher intent, and the saved "MX" replaces the
        // "ES" set just above.
        MainActivityTest.inicio();
        assertEquals("MX", common.country);

        // Position 1 switches the country back to "ES" and again starts a screen.
        pais.setSelection(1);
        com.brimezo.server.AppStart.settle();
        assertEquals("ES", common.country);
        assertNotNull(shadowOf(a).getNextStartedActivity());
    }
}

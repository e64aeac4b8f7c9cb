/*
 * Robolectric tests of the channel schedule screen programacionCanal, the getProgramas fetch
 * behind it and the time strings of a canal entry. The first test takes a latch from ocuparTareas
 * and releases it only after checking the screen, so it sees the screen both before and after the
 * list arrives; it then clicks entries and reads which activity each click starts and with what
 * extras. The second test depends on programacionCanal.canales being a static list that outlives
 * one fetch, so a failed fetch can be compared against it. The common flags are static too, so
 * they are set before any activity is built.
 */
package com.brimezo.app;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimezo.server.AppStart;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProgramacionTest extends AppTestBase {

    @Test
    public void listaLaProgramacionDelCanalYAbreSusProgramas() throws Exception {
        // Both flags are static fields read during the screen's setup, so they must be set before
        // buildActivity runs.
        common.publi = true;
        common.finGetConfig = true;
        // the screen is up while the schedule is fetched, and the list follows
        CountDownLatch tareas = ocuparTareas();
        programacionCanal p = Robolectric.buildActivity(programacionCanal.class,
                intent(programacionCanal.class, "3", "Antena Sol", base() + "/img/logo_naranja.png")).setup().get();
        assertEquals("Antena Sol", ((TextView) p.findViewById(R.id.canal)).getText().toString());
        ListView lv = p.findViewById(R.id.programasList);
        // The adapter is still null because the latch has not been released, which shows the list
        // is filled only after the fetch.
        assertNull(lv.getAdapter());
        tareas.countDown();
        AppStart.settle();
        // The adapter is read only after countDown and settle; at least 4 entries are expected for
        // channel 3.
        assertTrue(lv.getAdapter().getCount() >= 4);
        assertEquals(1, ((RelativeLayout) p.findViewById(R.id.adContainer)).getChildCount());
        assertTrue(eventos().contains("pantalla=canal"));

        // only the programme on now carries the addresses
        lv.performItemClick(null, 0, 0);
        // Position 0 is the programme on now, so its click starts an activity whose MESSAGE array
        // holds one address at index 0, another at index 13 and the channel id "3" at index 14.
        String[] ahora = shadowOf(p).getNextStartedActivity().getStringArrayExtra("MESSAGE");
        assertEquals(base() + "/media/sol_caido.m3u8", ahora[0]);
        assertEquals(base() + "/media/sol.m3u8", ahora[13]);
        assertEquals("3", ahora[14]);

        // Position 1 is not on now, so it opens detalle with the watch button GONE and a slot
        // shaped like 21:30 - 23:59.
        lv.performItemClick(null, 1, 1);
        detalle luego = (detalle) siguiente(p);
        assertEquals(View.GONE, luego.findViewById(R.id.ver).getVisibility());
        assertTrue(((TextView) luego.findViewById(R.id.horario)).getText().toString().matches("\\d\\d:\\d\\d - \\d\\d:\\d\\d"));

        // A null View is enough here, and the click returns to MainActivity.
        p.goParrilla(null);
        assertEquals(MainActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unaRespuestaMalaConservaLaListaAnterior() throws Exception {
        // get() waits for the fetch to finish, so canales is filled before its size is taken.
        new getProgramas().execute("3").get();
        int antes = programacionCanal.canales.size();
        assertTrue(antes >= 4);
        // This points the next fetch at a page that is not a schedule, so the list from channel 3,
        // with "Antena Sol" first, must survive unchanged.
        common.urlProgramas = base() + "/privacidad?v=1";
        new getProgramas().execute("1").get();
        assertEquals(antes, programacionCanal.canales.size());
        assertEquals("Antena Sol", programacionCanal.canales.get(0).getNombre());
    }

    @Test
    public void lasHorasSeCortanAHorasYMinutos() {
        canal c = new canal("1", "12/12/2026", "Canal Uno", "", "", "", "1", "Cine", "0", "0", "false", "Cine",
                "", "21:30:00", "23:59:59", "Cine", "", "2", "0", "ES");
        assertEquals("21:30", c.getHinicio());
        // The second call must give the same value, so the getter may not cut a stored value again
        // on each call.
        assertEquals("21:30", c.getHinicio());
        // "23:59:59" becomes "23:59": the seconds are dropped, not rounded up.
        assertEquals("23:59", c.getHfinal());
    }
}

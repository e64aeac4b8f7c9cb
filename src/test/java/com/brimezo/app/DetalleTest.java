/*
 * Robolectric tests for detalle. They check that it shows a programme's fields, which screen the
 * Ver button starts for each player code and what message that screen receives. They also check
 * that the Chromecast notice appears only once.
 */
package com.brimezo.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class DetalleTest extends AppTestBase {

    /** A programme as MainActivity hands it on: the 16 slots of goDetalle. */
    static String[] programa(String url1, String tipo, String cast) {
        // Slot 13 is a second media address, slot 14 the player code and slot 15 the cast flag;
        // slot 11 is "1", which the programmes screen receives first.
        return new String[]{url1, "Canal Uno", "1", "Cine: Estreno", base() + "/img/logo_rojo.png",
                "Una película.", base() + "/img/prog_cine.png", "21:00 - 23:59", "3", "0", "ES", "1",
                "12/12/2026", base() + "/media/uno_b.m3u8", tipo, cast};
    }

    /**
     * Returns the intent the Ver click started, or null if the click only showed a dialog.
     */
    static Intent ver(String[] message) throws Exception {
        detalle d = abrir(detalle.class, message);
        d.findViewById(R.id.ver).performClick();
        return shadowOf(d).getNextStartedActivity();
    }

    @Test
    public void muestraElProgramaYAbreSuProgramacion() throws Exception {
        detalle d = abrir(detalle.class, programa(base() + "/media/uno.m3u8", "0", "false"));
        assertEquals("Cine: Estreno", ((TextView) d.findViewById(R.id.titulo)).getText().toString());
        assertEquals("21:00 - 23:59", ((TextView) d.findViewById(R.id.horario)).getText().toString());
        assertEquals("Una película.", ((TextView) d.findViewById(R.id.argumento)).getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.ver).getVisibility());

        d.findViewById(R.id.programacion).performClick();
        Intent i = shadowOf(d).getNextStartedActivity();
        assertEquals(programacionCanal.class.getName(), i.getComponent().getClassName());
        assertArrayEquals(new String[]{"1", "Canal Uno", base() + "/img/logo_rojo.png"}, i.getStringArrayExtra("MESSAGE"));
    }

    @Test
    public void cadaCodigoAbreSuReproductor() throws Exception {
        // Pairs of player code and expected screen; "" and "9" are not listed in goVideo, so they
        // fall to its default.
        String[][] casos = {{"0", "video"}, {"1", "webView"}, {"3", "video3"}, {"4", "loading"},
                {"5", "video5"}, {"6", "video5"}, {"8", "videoCast"}, {"", "video"}, {"9", "video"}};
        for (String[] caso : casos) {
            // Set to 5 first, so the later check proves that codes 3 and 8 reset it to 0.
            common.intentos = 5;
            // The cast flag is "true" here, so code 8 reaches videoCast instead of the notice.
            Intent i = ver(programa(base() + "/media/uno.m3u8", caso[0], "true"));
            assertEquals(caso[0], "com.brimezo.app." + caso[1], i.getComponent().getClassName());
            String[] m = i.getStringArrayExtra("MESSAGE");
            // The five slots are the URL, the name, slot 2, slot 13 and the logo, in that order.
            assertArrayEquals(new String[]{base() + "/media/uno.m3u8", "Canal Uno", "1", base() + "/media/uno_b.m3u8",
                    base() + "/img/logo_rojo.png"}, m);
            if (caso[0].equals("3") || caso[0].equals("8")) assertEquals(0, common.intentos);
        }

        // For code 7 the URL slot holds an app id, which is turned into a store page address.
        Intent tienda = ver(programa("org.example.tvapp", "7", "false"));
        assertEquals(Intent.ACTION_VIEW, tienda.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=org.example.tvapp", tienda.getDataString());
        assertEquals("com.android.vending", tienda.getPackage());
    }

    @Test
    public void sinCastAvisaUnaVezYLuegoAbreVideo3() throws Exception {
        detalle d = abrir(detalle.class, programa(base() + "/media/faro.m3u8", "8", "false"));
        d.findViewById(R.id.ver).performClick();
        // The first click only shows the notice, so no screen has started yet.
        assertNull(shadowOf(d).getNextStartedActivity());
        pulsar(dialogo("Algunos canales no son compatibles"), "Volver");
        assertEquals(video3.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());

        // A new detalle still sees the static flag set, so it opens video3 without the notice.
        Intent i = ver(programa(base() + "/media/faro.m3u8", "8", "false"));
        assertEquals(video3.class.getName(), i.getComponent().getClassName());
    }
}

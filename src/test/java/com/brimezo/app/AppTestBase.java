/*
 * Gives every Robolectric test class the same starting point. A Backend is started once when the
 * class loads, and before each test the public static fields of common, MainActivity.link,
 * MainActivity.canales and detalle.warningCast are reset. The helpers open screens from intents,
 * follow the intent a screen has started, find showing dialogs by their message, click buttons by
 * their text and read the lines logged under FirebaseAnalytics. abrir, siguiente and pulsar each
 * call AppStart.settle after acting.
 */
package com.brimezo.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brimezo.server.AppStart;
import com.brimezo.server.Backend;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against the backend stand-in, with the app's static state as at its start. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static Backend backend;
    /**
     * Snapshot of common's public static fields, taken at class load before any test has changed
     * them.
     */
    private static final Map<Field, Object> INICIAL = new HashMap<>();

    static {
        try {
            backend = Backend.start(0);
            for (Field f : common.class.getFields()) {
                // Field.get boxes primitives, and strings and boxed values cannot change, so
                // storing the reference is enough to restore the value later.
                if (Modifier.isStatic(f.getModifiers())) INICIAL.put(f, f.get(null));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Before
    public void estadoInicial() throws Exception {
        for (Map.Entry<Field, Object> e : INICIAL.entrySet()) e.getKey().set(null, e.getValue());
        AppStart.usar(backend.base());
        // These fields live outside common, so the snapshot does not cover them and each one is
        // reset by hand.
        MainActivity.link = " ";
        MainActivity.canales.clear();
        // warningCast is private, so it is set by reflection; otherwise one test's Chromecast
        // notice would suppress the next test's.
        ReflectionHelpers.setStaticField(detalle.class, "warningCast", false);
        // Picasso.get() takes its context from this provider, which the adapter and detalle need
        // when they load images.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.brimezo.app.com.squareup.picasso");
        // Clears the log so that eventos() sees only this test's events.
        ShadowLog.clear();
    }

    static String base() {
        return backend.base();
    }

    /** The screen's own intent, as another screen of the app would build it. */
    static Intent intent(Class<? extends Activity> pantalla, String... message) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), pantalla);
        // With no message the intent carries no extra at all, as with intent(about.class).
        if (message.length > 0) i.putExtra(MainActivity.EXTRA_MESSAGE, message);
        return i;
    }

    /** Starts the screen from its own intent. */
    static <T extends Activity> T abrir(Class<T> pantalla, String... message) throws Exception {
        return abrir(intent(pantalla, message), pantalla);
    }

    /**
     * Keeps AsyncTask's serial executor busy until the latch is counted down, ten seconds at most,
     * so that a screen's background task cannot end before the screen is up.
     */
    static CountDownLatch ocuparTareas() {
        final CountDownLatch latch = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    latch.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the executor thread can still see it.
                    Thread.currentThread().interrupt();
                }
            }
        });
        return latch;
    }

    static <T extends Activity> T abrir(Intent i, Class<T> pantalla) throws Exception {
        T a = Robolectric.buildActivity(pantalla, i).setup().get();
        // setup() drives the screen through create, start and resume before settle runs.
        AppStart.settle();
        return a;
    }

    /** The screen that a has started, started in turn. */
    @SuppressWarnings("unchecked")
    static Activity siguiente(Activity a) throws Exception {
        // getNextStartedActivity removes the intent it returns, so a second call sees the next one
        // or null.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("no screen was started", i);
        return abrir(i, (Class<Activity>) Class.forName(i.getComponent().getClassName()));
    }

    /** The showing dialog whose message holds texto, or null. */
    static Dialog dialogo(String texto) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also lists dismissed dialogs, hence the isShowing check. Dialogs
            // without a message view are skipped, so mensaje is never given a null view, and
            // dialogo("") matches any showing dialog that has a message.
            if (d.isShowing() && d.findViewById(android.R.id.message) != null && mensaje(d).contains(texto)) return d;
        }
        return null;
    }

    static String mensaje(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Clicks the dialog's button with that text. */
    static void pulsar(Dialog d, String texto) throws Exception {
        Button b = boton(d.getWindow().getDecorView(), texto);
        assertNotNull("no button " + texto, b);
        b.performClick();
        AppStart.settle();
    }

    private static Button boton(View v, String texto) {
        // Searches depth-first, matches the text ignoring case and returns the first button found.
        if (v instanceof Button && ((Button) v).getText().toString().equalsIgnoreCase(texto)) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = boton(((ViewGroup) v).getChildAt(i), texto);
                if (b != null) return b;
            }
        }
        return null;
    }

    /** The analytics events logged so far. */
    static String eventos() {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) sb.append(item.msg).append('\n');
        return sb.toString();
    }
}

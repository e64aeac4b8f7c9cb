package com.brimezo.server;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimezo.app.MainActivity;
import com.brimezo.app.common;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here: starts the backend stand-in, launches
 * MainActivity from its launcher intent, and prints what the screen shows and the log; it saves
 * target/pantalla.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Points the app's backend addresses at base. */
    public static void usar(String base) {
        common.urlConfig = base + "/config?v=1";
        common.urlCanales = base + "/canales?v=1";
        common.urlProgramas = base + "/programas?v=1";
        common.urlTextosAbout = base + "/textos?lengua=es";
    }

    /** Runs the main looper until nothing is left to run for half a second, ten seconds at most. */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000, quiet = 0;
        while (quiet < 500 && System.currentTimeMillis() < end) {
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            quiet = idle ? quiet + 50 : 0;
            Thread.sleep(50);
        }
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Backend backend = Backend.start(0);
        try {
            usar(backend.base());
            Robolectric.setupContentProvider(PicassoProvider.class, "com.brimezo.app.com.squareup.picasso");
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage("com.brimezo.app");
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher);
            controller.setup();
            settle();
            Activity activity = controller.get();
            View screen = activity.getWindow().getDecorView();
            System.out.println("== Pantalla: " + activity.getClass().getSimpleName());
            print(screen, "");
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    System.out.println("== Diálogo");
                    print(dialog.getWindow().getDecorView(), "");
                }
            }
            File png = new File("target/pantalla.png");
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screen.draw(canvas);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                View d = dialog.getWindow().getDecorView();
                if (dialog.isShowing() && d.getWidth() > 0) {
                    canvas.save();
                    canvas.translate((screen.getWidth() - d.getWidth()) / 2f, (screen.getHeight() - d.getHeight()) / 2f);
                    d.draw(canvas);
                    canvas.restore();
                }
            }
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== Captura: " + png.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), view instanceof android.widget.ListView ? indent + "  fila " + i + " | " : indent);
            }
        }
    }
}

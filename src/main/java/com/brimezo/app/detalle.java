/*
 * Shows one programme from the string array passed in EXTRA_MESSAGE and sends the Ver button to a
 * player chosen by the programme's code. onCreate fills the views from fixed slots and hands slots
 * 0, 13, 1, 2, 14 and 4, plus the cast flag, to goVideo. goVideo copies five of them into the
 * message field and starts the screen that the code selects. The Programación button passes slots
 * 11, 1 and 4 to programacionCanal.
 */
package com.brimezo.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

/**
 * Detalle de un programa: recibe los datos en EXTRA_MESSAGE con el orden de slots de
 * MainActivity.goDetalle. "Ver" lo reproduce con goVideo y "Programación" abre la programación
 * del canal.
 */
public class detalle extends AppCompatActivity {

    public final static String EXTRA_MESSAGE = "MESSAGE";
    /**
     * Shared by every branch of goVideo and by the notice's button listener, so it holds whichever
     * intent was started last.
     */
    Intent intent;
    // Slots 0 a 4, los que escribe goVideo para los reproductores.
    String[] message = new String[5];
    /**
     * Static, so once any detalle has shown the Chromecast notice, every later one skips it and
     * opens video3 directly until the process ends.
     */
    private static boolean warningCast = false;
    private boolean cast = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detalle);

        // Needs at least 13 slots for the views below and 15 for the Ver button; slot 15 is the
        // cast flag when it is present.
        final String[] m = getIntent().getStringArrayExtra(EXTRA_MESSAGE);

        Picasso.get().load(m[4]).into((ImageView) findViewById(R.id.logo));
        Picasso.get().load(m[6]).into((ImageView) findViewById(R.id.imagen));
        ((TextView) findViewById(R.id.nombre)).setText(m[1]);
        ((TextView) findViewById(R.id.titulo)).setText(m[3]);
        ((TextView) findViewById(R.id.horario)).setText(m[7]);
        ((TextView) findViewById(R.id.duracion)).setText(m[8] + " hrs");
        ((TextView) findViewById(R.id.fecha)).setText(m[12]);
        ((TextView) findViewById(R.id.paisorigen)).setText(m[10]);
        ((TextView) findViewById(R.id.argumento)).setText(m[5]);

        // Solo programacionCanal envía 15 slots, sin cast: sus programas no se emiten por Chromecast.
        final String castCanal = m.length > 15 ? m[15] : "false";
        Button ver = (Button) findViewById(R.id.ver);
        // "." marca los programas que no están en emisión: no se pueden ver.
        if (m[0].equals(".")) {
            // The listener below is still attached; a GONE button just cannot be tapped.
            ver.setVisibility(View.GONE);
        }
        ver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The titulo parameter receives slot 13, which then becomes message[3]; the tests
                // fill slot 13 with a second media address.
                goVideo(v, m[0], m[13], m[1], m[2], m[14], m[4], castCanal);
            }
        });

        Button programacion = (Button) findViewById(R.id.programacion);
        programacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(detalle.this, programacionCanal.class);
                // Sends slots 11, 1 and 4; the tests put the channel's number, name and logo
                // there.
                i.putExtra(EXTRA_MESSAGE, new String[]{m[11], m[1], m[4]});
                startActivity(i);
            }
        });
    }

    //lanzamos video
    public void goVideo(View view, String url, String titulo, String nombre, String tipo, String genero, String logo, String cast) {

        message[0] = url;
        message[1] = nombre;
        message[2] = tipo;
        message[3] = titulo;
        message[4] = logo;

        // When this instance's cast flag is set, every programme takes the cast branch, whatever
        // its own code.
        if (this.cast) {
            genero = "8";
        }


        // Codes 5 and 6 both open video5. Any code not listed, such as "" or "9", falls to the
        // default and opens video.
        switch (genero) {
            case "0":
                intent = new Intent(this, video.class);
                intent.putExtra(EXTRA_MESSAGE, message);
                startActivity(intent);
                break;
            case "1":
                intent = new Intent(this, webView.class);
                intent.putExtra(EXTRA_MESSAGE, message);
                startActivity(intent);
                break;

            case "3":
                // Sets common.intentos to 0 before video3 starts, as case 8 also does on both of
                // its paths.
                common.intentos = 0;
                intent = new Intent(this, video3.class);
                intent.putExtra(EXTRA_MESSAGE, message);
                startActivity(intent);
                break;
            case "4":
                // loading resuelve la redirección y abre video5
                intent = new Intent(this, loading.class);
                intent.putExtra(EXTRA_MESSAGE, message);
                startActivity(intent);

                break;
            case "5":
                intent = new Intent(this, video5.class);
                intent.putExtra(EXTRA_MESSAGE, message);
                startActivity(intent);
                break;


            case "6":
                //ventana interna
                intent = new Intent(this, video5.class);
                intent.putExtra(EXTRA_MESSAGE, message);
                startActivity(intent);
                break;


            case "7":
                //apps externas
                intent = new Intent(Intent.ACTION_VIEW);
                // Here message[0] is used as an app id; for example, "org.example.tvapp" gives the
                // store page for that id, opened in the Play Store app.
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + message[0]));
                intent.setPackage("com.android.vending");
                startActivity(intent);
                break;

            case "8":
                //ventana interna y cast
                common.intentos = 0;
                // Only a cast flag of exactly "true" reaches videoCast; a 15-slot message gives
                // "false" and lands in the else branch.
                if (cast.equals("true")) {
                    intent = new Intent(this, videoCast.class);
                    intent.putExtra(EXTRA_MESSAGE, message);
                    startActivity(intent);
                } else {
                    //no compatible
                    if (!warningCast) {

                        AlertDialog alertdialog = new AlertDialog.Builder(detalle.this).create();
                        alertdialog.setTitle("No compatible con Chromecast:");
                        alertdialog.setMessage("Algunos canales no son compatibles, por el momento.");
                        // Set as soon as the notice is built, so every later code-8 click without
                        // cast opens video3 directly.
                        warningCast = true;
                        alertdialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Volver",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // video3 starts only when Volver is pressed; until then no
                                        // screen is opened.
                                        intent = new Intent(detalle.this, video3.class);
                                        intent.putExtra(EXTRA_MESSAGE, message);
                                        startActivity(intent);
                                    }
                                });
                        // Stops a touch outside the notice from closing it without video3 being
                        // started.
                        alertdialog.setCanceledOnTouchOutside(false);
                        alertdialog.show();
                    } else {
                        intent = new Intent(this, video3.class);
                        intent.putExtra(EXTRA_MESSAGE, message);
                        startActivity(intent);
                    }
                }
                break;
            default:

                intent = new Intent(this, video.class);
                intent.putExtra(EXTRA_MESSAGE, message);
                startActivity(intent);

        }


    }

}

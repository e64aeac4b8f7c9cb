package com.brimezo.app;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;

/**
 * Clase utilizada como mudo durante la carga del vídeo.
 */
public class loading extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d("artik2", "loading 1...");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading);

        // The "MESSAGE" extra must hold at least one element, the URL to resolve; a null array
        // throws in the try and is replaced by "-" only if indexing succeeds first.
        Intent intent = getIntent();
        final String[] message = intent.getStringArrayExtra("MESSAGE");

        // Resuelve la redirección; esta pantalla se ve mientras tanto y video5 se abre al acabar
        try {
            playerRedirect redire = new playerRedirect() {
                @Override
                protected void onPostExecute(String success) {
                    // The result of this request: the address, null without a Location header,
                    // or "-" if it failed.
                    message[0] = success;

                    // Canviamos de Activity
                    Log.d("artik2", "loading 2...");
                    Intent intent = new Intent(loading.this, video5.class);
                    intent.putExtra("MESSAGE", message);
                    startActivity(intent);
                }
            };
            redire.execute(message[0]);
        }catch (Exception e){
            // Ponemos un códido de error
            message[0] = "-";
            e.printStackTrace();
        }
    }

    // Vuelve a la pantalla principal.
    @Override
    public void onBackPressed() {
        // Besides finishing this screen, MainActivity is started again as a new activity.
        super.onBackPressed();
        Intent intentm = new Intent(this, MainActivity.class);
        this.startActivity(intentm);
        this.finish();

    }

}

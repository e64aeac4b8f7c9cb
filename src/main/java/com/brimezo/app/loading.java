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
        String[] message = intent.getStringArrayExtra("MESSAGE");

        // Resuelve la redirección
        try {
            playerRedirect redire = new playerRedirect();
            // get() blocks the UI thread until the redirect request ends.
            redire.execute(message[0]).get();
            // If the server sent no Location header this stores null as the URL for video5.
            message[0] = common.playerRedirect;
        }catch (Exception e){
            // Ponemos un códido de error
            message[0] = "-";
            e.printStackTrace();
        }

        // Canviamos de Activity
        Log.d("artik2", "loading 2...");
        intent = new Intent(this, video5.class);
        intent.putExtra("MESSAGE", message);
        startActivity(intent);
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

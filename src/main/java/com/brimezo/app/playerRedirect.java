package com.brimezo.app;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 *  Resuelve la redirección de una URL leyendo la cabecera Location de la respuesta.
 *
 */
public class playerRedirect extends AsyncTask<String, Void, String> {
    InputStream inputStream = null;
    // "-" marca una redirección que no se ha podido resolver
    String result = "-";


    /**
     * Expects the URL to resolve in params[0].
     */
    protected String doInBackground(String... params) {

        String urlT1 = params[0];

        try {
            // Creamos un objeto HttpURLConnection a partis del URL
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(urlT1).openConnection();
            // The redirect is not followed, so Location is read from the redirect response itself.
            urlConnection.setInstanceFollowRedirects(false);

            // Obtenemos el InputStream de la respuesta
            inputStream = new BufferedInputStream(urlConnection.getInputStream());

            // A response without Location stores null.
            common.playerRedirect = urlConnection.getHeaderField("Location");
            result = common.playerRedirect;
            urlConnection.disconnect();

        } catch (Exception e) {
            Log.e("artik2 Exception", e.toString());
            e.printStackTrace();
        }

        // Stays "-" if the request fails, while common.playerRedirect keeps its previous value.
        return result;
    }

    protected void onProgressUpdate(Void progress) {
    }

    protected void onPreExecute() {
        // you can run some code here to initialise items
        // that need to be displayed on the ui
    }

    protected void onPostExecute(String success) {
    }
}

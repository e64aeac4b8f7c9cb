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
    String result = "";


    /**
     * Expects the URL to resolve in params[0].
     */
    protected String doInBackground(String... params) {

        String urlT1 = params[0];

        try {
            // Creamos un objeto HttpURLConnection a partis del URL
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(urlT1).openConnection();

            // Obtenemos el InputStream de la respuesta
            inputStream = new BufferedInputStream(urlConnection.getInputStream());

            // Location is read only when the response is not a redirect that HttpURLConnection
            // followed itself; otherwise it is null and that null is stored.
            common.playerRedirect = urlConnection.getHeaderField("Location");
            result = common.playerRedirect;

        } catch (Exception e) {
            Log.e("artik2 Exception", e.toString());
            e.printStackTrace();
        }

        // Stays "" if the request fails, while common.playerRedirect keeps its previous value.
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

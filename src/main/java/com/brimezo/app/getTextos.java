/*
 * Fetches the about-screen texts from common.urlTextosAbout in the background and stores them in
 * about.txt as a textos object. The body is read as UTF-8 text and parsed as a JSON array whose
 * elements carry the nine string fields that the textos constructor takes. When the task finishes,
 * onPostExecute raises about.finGetTextos on the UI thread, which tells the about screen that the
 * fetch is over.
 */
package com.brimezo.app;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lee el fichero de textos para las UI de la aplicación.
 *
 *
 *
 */
public class getTextos extends AsyncTask<String, Void, String> {
    InputStream inputStream = null;
    String result = "";


    protected String doInBackground(String... params) {


        String urlT1 = common.urlTextosAbout;
        if ("ESMX".indexOf(common.country)>-1) {
            urlT1 = common.urlTextosAbout;
        }

        try {
            // Creamos un objeto HttpURLConnection a partis del URL
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(urlT1).openConnection();
            inputStream = new BufferedInputStream(urlConnection.getInputStream());
        } catch (Exception e) {
            Log.e("artik2 Exception", e.toString());
            e.printStackTrace();
        }

        // If the connection failed, inputStream is still null here and the reader throws. The
        // catch below logs it, and about.txt keeps whatever it held before.
        try {

            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"), 8);
            StringBuilder sb = new StringBuilder();


            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            inputStream.close();
            result = sb.toString();


            JSONArray json = new JSONArray( result );


            // Escribe en variables locales los datos devueltos.
            for (int i = 0; i < json.length(); i++) {
                // Each element replaces about.txt, so with three elements only the third one's
                // texts remain.
                JSONObject objeto = json.getJSONObject(i);
                String texto1 = objeto.getString("texto1");
                String texto2 = objeto.getString("texto2");
                String texto3 = objeto.getString("texto3");
                String texto4 = objeto.getString("texto4");
                String firma1 = objeto.getString("firma1");
                String firma2 = objeto.getString("firma2");
                String logo = objeto.getString("logo");
                String lengua = objeto.getString("lengua");
                String pais = objeto.getString("pais");

                // Coloca los textos de la pantalla 'about'.
                about.txt = new textos(lengua, pais, logo,  texto1,  texto2,  texto3,  texto4,  firma1,  firma2);
            }

            return "OK";
        }catch(Exception e){
            Log.e("artik2 json", "Error  "+ e.toString()+"  "+e.getMessage());
        }
        return "OK";
    }

    protected void onProgressUpdate(Void progress) {
    }

    protected void onPreExecute() {
        // you can run some code here to initialise items
        // that need to be displayed on the ui
    }

    protected void onPostExecute(String success) {
        // Set whatever the outcome, since doInBackground returns "OK" on failure too; the flag
        // marks that the fetch ended, not that it succeeded.
        about.finGetTextos = true;
    }

}

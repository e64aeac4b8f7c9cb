/*
 * Downloads one channel's programme schedule in the background and turns it into canal objects in
 * the static list programacionCanal.canales. doInBackground builds the request URL from fields of
 * common and the channel id passed as the first parameter. It reads the whole response as UTF-8
 * text, parses it as a JSON array, clears the list and then appends one canal per element.
 * onPostExecute does nothing here, so a caller that must react to the filled list overrides it, as
 * programacionCanal does.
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
 *  Clase encargada de rellenar la parrilla de programación de un canal.
 *
 *
 */

public class getProgramas extends AsyncTask<String, Void, String> {
    /**
     * Shared between the two try blocks. It stays null when opening the connection fails, and the
     * read in the second block then throws and is handled by that block's catch.
     */
    InputStream inputStream = null;
    String result = "";


    protected String doInBackground(String... params) {
        // For channel id 5 outside debug, this gives urlProgramas followed by &pais=ES, &ambito=
        // with the value of common.ambito, and &idcanal=5. The debug URL uses common.country
        // instead of ES and sends no ambito.
        String urlT = common.urlProgramas + "&pais=ES&ambito=" + common.ambito + "&idcanal="+params[0];

        if (common.debug == true) {
            urlT = common.urlProgramas + "&pais=" + common.country + "&debug=true&idcanal="+params[0];
        }

        // Creamos el objeto URL a partir del String de la URL
        try {
            // Creamos un objeto HttpURLConnection a partir del URL
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(urlT).openConnection();

            // Obtenemos el InputStream de la respuesta
            inputStream = new BufferedInputStream(urlConnection.getInputStream());
        } catch (Exception e) {
            Log.d("artik2 Exception", e.toString());
        }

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

            String id = "";
            String fecha = "";
            String titulo = "";
            String nombre = "";
            String argumento = "";
            String url1 = "";
            String url2 = "";
            String hinicio  = ""; //inicio
            String hfinal  = ""; //fin
            String imagen = "";
            String logo = "";
            String activo = "";
            String genero  = "";
            String tipo = "";
            String debug = "";
            String duracion = "";
            String otros = "";
            String paisorigen = "";

            // The list is cleared only after the body has parsed as a JSON array. A failed request
            // or bad JSON therefore leaves the previous schedule in place, while a missing key
            // part way through leaves the elements read up to that point.
            programacionCanal.canales.clear();
            Log.d("artik2", params[0]+ " " + String.valueOf(json.length()));
            for (int i = 0; i < json.length(); i++) {
                JSONObject objeto = json.getJSONObject(i);
                id = objeto.getString("id");
                fecha = objeto.getString("fecha");
                titulo = objeto.getString("titulo");
                nombre = objeto.getString("nombre");
                argumento = objeto.getString("argumento");
                url1 = objeto.getString("url1");
                url2 = objeto.getString("url2");
                hinicio  = objeto.getString("inicio");
                hfinal  = objeto.getString("final");
                imagen = objeto.getString("imagen");
                logo = objeto.getString("logo");
                activo = objeto.getString("activo1");
                genero  = objeto.getString("genero");
                objeto.getString("ambito");
                tipo = objeto.getString("tipo");
                debug = objeto.getString("debug");
                duracion = objeto.getString("duracion");
                otros = objeto.getString("otros");
                paisorigen = objeto.getString("paisorigen");


                canal newCanal = new canal(id, fecha, nombre, logo, url1, url2, activo, genero, tipo, debug,"0",titulo,argumento,hinicio, hfinal, genero, imagen,duracion,otros, paisorigen);
                programacionCanal.canales.add(newCanal) ;
            }
            // This return and the fallback one both give "OK", so the result does not tell success
            // from failure.
            return "OK";
        }catch(Exception e){
            Log.e("artik2 json", "Error  "+ e.toString()+"  "+e.getMessage());

            Log.e("artik2", urlT);
        }
        return "OK";
    }

    protected void onProgressUpdate(Void progress) {
    }

    protected void onPreExecute() {
        // you can run some code here to initialise items
        // that need to be displayed on the ui
    }

    /**
     * Runs on the UI thread after doInBackground has returned.
     */
    protected void onPostExecute(String success) {
    }

}

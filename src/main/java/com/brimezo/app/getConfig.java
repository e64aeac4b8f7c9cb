package com.brimezo.app;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 *  Lee la configuración remota de la aplicación para el país y el id único.
 *
 */
public class getConfig extends AsyncTask<String, Void, String> {

    protected String doInBackground(String... params) {
        // MainActivity.iid is read here, so it has to be set before this task runs.
        String urlT = common.urlConfig + "&pais=" + common.country + "&uid=" + MainActivity.iid;

        try {
            String result = leer(urlT);

            // Escribe en common los valores devueltos.
            JSONObject json = new JSONObject( result );
            common.grupo = json.getString("grupo");
            common.admob = json.getString("admob");
            // Only the exact text "true" turns publi on.
            common.publi = json.getString("publi").equals("true");
            common.aviso_titulo = json.getString("aviso_titulo");
            common.aviso_texto = json.getString("aviso_texto");
            common.privacy = json.getString("privacy");
            common.epg_b_main = json.getString("epg_b_main");
            common.epg_b_canal = json.getString("epg_b_canal");
            common.epg_b_detalle = json.getString("epg_b_detalle");
            common.big_ad = json.getString("big_ad");
            // This is the last step, so it stays false if any key above is missing. Values
            // assigned before the missing key keep their new values.
            common.finGetConfig = true;
        }catch(Exception e){
            Log.e("artik2 json", "Error  "+ e.toString()+"  "+e.getMessage());

            Log.e("artik2", urlT);
        }
        return "OK";
    }

    /**
     * Devuelve el cuerpo de la respuesta de urlT; getCanales lo usa también. Si la conexión falla,
     * inputStream queda null y la lectura lanza la excepción que recoge quien llama.
     */
    static String leer(String urlT) throws Exception {
        InputStream inputStream = null;
        try {
            // Creamos un objeto HttpURLConnection a partir del URL
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(urlT).openConnection();

            // Obtenemos el InputStream de la respuesta
            inputStream = new BufferedInputStream(urlConnection.getInputStream());
        } catch (Exception e) {
            Log.d("artik2 Exception", e.toString());
        }

        // Uses a reader buffer of 8 chars. Every line gets "\n" appended, so a body "a\r\nb" comes
        // back as "a\nb\n".
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"), 8);
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line + "\n");
        }
        // Reached only when reading ends without an exception.
        inputStream.close();
        return sb.toString();
    }
}

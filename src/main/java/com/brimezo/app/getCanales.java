/*
 * Fetches the channel list for common.country and common.ambito through getConfig.leer on a
 * background thread. It then replaces the contents of the shared MainActivity.canales list with
 * one canal per JSON object.
 */
package com.brimezo.app;

import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  Clase encargada de rellenar la lista de canales del país y el ámbito actuales.
 *
 */
public class getCanales extends AsyncTask<String, Void, String> {

    protected String doInBackground(String... params) {
        // The base address already ends in "?v=1", so the parameters are appended with "&"; with
        // the defaults this adds "&pais=ES&ambito=nacionales".
        String urlT = common.urlCanales + "&pais=" + common.country + "&ambito=" + common.ambito;

        try {
            String result = getConfig.leer(urlT);

            JSONArray json = new JSONArray( result );

            // Como en getProgramas, la lista solo se vacía cuando la respuesta se ha leído.
            MainActivity.canales.clear();
            for (int i = 0; i < json.length(); i++) {
                // Every key read below must exist. A missing one throws, and the list then holds
                // only the channels added before that object.
                JSONObject objeto = json.getJSONObject(i);
                String genero = objeto.getString("genero");
                canal newCanal = new canal(objeto.getString("id"), objeto.getString("fecha"), objeto.getString("nombre"),
                        objeto.getString("logo"), objeto.getString("url1"), objeto.getString("url2"),
                        objeto.getString("activo1"), genero, objeto.getString("tipo"), objeto.getString("debug"),
                        objeto.getString("cast"), objeto.getString("titulo"), objeto.getString("argumento"),
                        objeto.getString("inicio"), objeto.getString("final"), genero, objeto.getString("imagen"),
                        objeto.getString("duracion"), objeto.getString("otros"), objeto.getString("paisorigen"));
                MainActivity.canales.add(newCanal);
            }
        }catch(Exception e){
            Log.e("artik2 json", "Error  "+ e.toString()+"  "+e.getMessage());

            Log.e("artik2", urlT);
        }
        // Returns "OK" on success and failure alike; the only sign of an error is the two log
        // lines.
        return "OK";
    }

}

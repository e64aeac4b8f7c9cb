package com.brimezo.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Valores guardados en el fichero de preferencias common.dataFile: el id único y el país.
 */
public class config {

    // Devuelve el id único, creándolo la primera vez.
    public static String getUid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(common.dataFile, Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", "-");
        // "-" is the stored default and means no id has been made yet.
        if (uid.equals("-")) {
            uid = UUID.randomUUID().toString();
            // commit writes synchronously, so the id is on disk before it is returned.
            prefs.edit().putString("uid", uid).commit();
        }
        return uid;
    }

    // Guarda el país elegido, que MainActivity recupera al iniciar.
    public static void setCountry(String pais, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(common.dataFile, Context.MODE_PRIVATE);
        prefs.edit().putString("pais", pais).commit();
        // Also sets the in-memory value, so the running app uses it at once.
        common.country = pais;
    }
}

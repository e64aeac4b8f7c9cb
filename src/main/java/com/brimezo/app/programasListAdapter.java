/*
 * Shows programmes in a ListView, one canal per row. It keeps the activity and the list it was
 * given. getView inflates programas_item when there is no recycled row, then fills the row's image
 * and text fields from the canal at that position.
 */
package com.brimezo.app;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 *  Recibe la información del getProgramas y la muestra como un ListView.
 *
 */
public class programasListAdapter extends BaseAdapter {

    protected Activity activity;
    protected ArrayList<canal> items;
    /**
     * Holds the convertView passed to the latest getView call, taken before any inflation, so it
     * is null whenever a new row had to be inflated.
     */
    public View vista;

    private com.google.android.gms.ads.AdView mAdView;



    public programasListAdapter(Activity activity, ArrayList<canal> items) {
        this.activity = activity;
        this.items = items;
    }

    // Obtiene el numero de elementos a mostrar.
    @Override
    public int getCount() {
        return items.size();
    }

    // Borra de contenido.
    public void clear() {
        // Empties the list object passed to the constructor, so in programacionCanal this clears
        // the static canales.
        items.clear();
    }

    // Obtiene el elemento de una posición.
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        vista = convertView;
        try {
            canal item = items.get(position);
            // Row 10 differs only by a log line; both branches inflate the same layout when there
            // is no view to reuse.
            if (position == 10) {
                Log.d("artik2", "posición: " + position);
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.programas_item, null);
                }

            } else {
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.programas_item, null);
                }
            }

            // Imagen del programa
            ImageView iv = (ImageView) convertView.findViewById(R.id.imagenPrograma);
            Picasso.get().load(item.getImagen()).fit().into(iv);

            TextView canal = (TextView) convertView.findViewById(R.id.canalNombre);
            // The view with id canalNombre shows the programme title, and the one with id titulo
            // shows paisorigen.
            canal.setText(item.getTitulo());

            TextView genero = (TextView) convertView.findViewById(R.id.genero);
            genero.setText(item.getGenero());

            TextView texto = (TextView) convertView.findViewById(R.id.titulo);
            texto.setText(item.getPaisorigen());

            TextView emision = (TextView) convertView.findViewById(R.id.hinicio);
            // With fecha F, start 21:00, end 22:30 and duracion 1.5, this shows "F 21:00 - 22:30
            // 1.5 hrs".
            emision.setText(item.getFecha()+" "+item.getHinicio()+" - "+item.getHfinal()+" "+item.getDuracion()+" hrs");

        } catch (Exception e) {
            Log.e("artik2", e.getMessage());
            e.printStackTrace();

        }

        // After an exception, this returns convertView as it stood at the point of failure.
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



}

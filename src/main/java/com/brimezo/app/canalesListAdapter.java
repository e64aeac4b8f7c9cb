/*
 * Turns a list of canal objects into ListView rows. getCount and getItem read the items list
 * directly, and getView fills each row with the channel's logo, name, programme title and its
 * start and end times.
 */
package com.brimezo.app;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 *  Recibe la información del getCanales y la muestra como un ListView.
 *
 */
public class canalesListAdapter extends BaseAdapter {

    protected Activity activity;
    protected ArrayList<canal> items;

    /**
     * Keeps the caller's list reference, not a copy, so changes made to that list show up in the
     * rows once the ListView redraws.
     */
    public canalesListAdapter(Activity activity, ArrayList<canal> items) {
        this.activity = activity;
        this.items = items;
    }

    // Obtiene el numero de elementos a mostrar.
    @Override
    public int getCount() {
        return items.size();
    }

    // Obtiene el elemento de una posición.
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row only when the ListView offers no recycled view. Every field below is
        // set each time, so a recycled row keeps nothing from its previous channel.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.canales_item, null);
        }
        canal item = items.get(position);

        // Logo del canal
        ImageView iv = (ImageView) convertView.findViewById(R.id.logoCanal);
        // fit() sizes the image to the ImageView's bounds, so the load waits until the row has
        // been laid out.
        Picasso.get().load(item.getLogo()).fit().into(iv);

        TextView nombre = (TextView) convertView.findViewById(R.id.nombreCanal);
        nombre.setText(item.getNombre());

        // Programa en emisión y su horario
        TextView programa = (TextView) convertView.findViewById(R.id.programaCanal);
        programa.setText(item.getTitulo());

        TextView horario = (TextView) convertView.findViewById(R.id.horarioCanal);
        // Joins the two times with a spaced dash; for example, 21:00 and 23:59 give "21:00 -
        // 23:59".
        horario.setText(item.getHinicio() + " - " + item.getHfinal());

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever the order of the list changes.
        return position;
    }
}

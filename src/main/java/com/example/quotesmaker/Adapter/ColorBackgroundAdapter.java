/*
 * Lists solid color swatches built from color strings and passes the tapped string to
 * ColorBackgroundAdapterListener. Each bind paints the row's ImageView background with the parsed
 * color and sets a click handler on the whole row. No selection state is kept, so the caller
 * decides what the chosen color does.
 */
package com.example.quotesmaker.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.quotesmaker.R;

import java.util.ArrayList;

public class ColorBackgroundAdapter extends RecyclerView.Adapter<ColorBackgroundAdapter.MyViewHolder> {

    public Context context;
    /**
     * Each entry must be a form Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB", or
     * binding that row throws IllegalArgumentException.
     */
    public ArrayList<String> stringscolor;
    public ColorBackgroundAdapter.ColorBackgroundAdapterListener listener;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;


        public MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);



        }
    }


    public ColorBackgroundAdapter(Context context, ArrayList<String> stringscolor, ColorBackgroundAdapterListener listener) {
        this.context = context;
        this.stringscolor = stringscolor;
        this.listener = listener;

    }

    @Override
    public int getItemCount() {
        return stringscolor.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_colorbackground, parent, false);



        return new ColorBackgroundAdapter.MyViewHolder(itemView);
    }



    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.image.setBackgroundColor(Color.parseColor(stringscolor.get(position)));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the original string rather than the parsed int, so the listener must
                // parse it again if it needs a color value.
                listener.onColorBackgroundSelected(stringscolor.get(position));

            }
        });
    }
    public interface ColorBackgroundAdapterListener {
        void onColorBackgroundSelected(String  stringscolor);
    }
}

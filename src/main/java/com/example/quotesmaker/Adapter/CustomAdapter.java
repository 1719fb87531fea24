/*
 * Shows a list of images loaded by Picasso from integer drawable resource ids, using the rowlayout
 * item view.
 */
package com.example.quotesmaker.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import com.example.quotesmaker.R;

import java.util.ArrayList;

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {

    public Context context;
    /**
     * Raw list, and bind casts each element to Integer, so any other type throws
     * ClassCastException.
     */
    public ArrayList  personImages;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;


        public MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);



        }
    }


    public CustomAdapter(Context context, ArrayList personImages) {
        this.context = context;
        this.personImages = personImages;

    }

    @Override
    public int getItemCount() {
        return personImages.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rowlayout, parent, false);



        return new MyViewHolder(itemView);
    }



    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Loading is asynchronous, so the image may appear after the row is shown. The null
        // callback means Picasso gives no notice on success or failure.
        Picasso.get().load((Integer) personImages.get(position)).into(holder.image, null);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

}

/*
 * Shows a scrolling list of background images and reports a tap to the listener. Each image is
 * loaded by Picasso from an integer drawable resource id held in the list. RecyclerView calls
 * getItemCount, then onCreateViewHolder to inflate a row, then onBindViewHolder to fill it. The
 * click handler stores the tapped index in Position and passes it, with the whole list, to
 * AbstractBackgroundAdapterListener, so the caller decides what to apply.
 */
package com.example.quotesmaker.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import com.example.quotesmaker.R;

import java.util.ArrayList;

public class AbstractBackgroundadapter extends RecyclerView.Adapter<AbstractBackgroundadapter.MyViewHolder> {

    public Context context;
    public int Position;
    public AbstractBackgroundAdapterListener listener;
    /**
     * Raw list whose entries are cast to Integer when bound, so every element must be an Integer
     * resource id or binding throws ClassCastException.
     */
    public ArrayList  personImages;
    public static Bitmap selectedImage;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;


        public MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);



        }
    }


    public AbstractBackgroundadapter(Context context, ArrayList personImages, AbstractBackgroundAdapterListener listener) {
        this.context = context;
        this.personImages = personImages;
        this.listener = listener;

    }

    @Override
    public int getItemCount() {
        return personImages.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_imagbackground, parent, false);



        return new MyViewHolder(itemView);
    }



    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Picasso loads the resource id asynchronously into the row's ImageView, and the null
        // callback means no success or error notice comes back.
        Picasso.get().load((Integer) personImages.get(position)).into(holder.image, null);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Position = position;

                listener.onAbstractBackgroundSelected(Position, personImages);

            }
        });
    }

    public interface AbstractBackgroundAdapterListener {
        void onAbstractBackgroundSelected(int position, ArrayList personImages);
    }
}

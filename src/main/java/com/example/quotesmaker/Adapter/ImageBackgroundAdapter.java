/*
 * Lists drawable resources as background previews. A tap records the index in Position and hands
 * the listener the index, the full list and that row's mImageAdjust view, so the receiver can
 * change that view in place. No selection marker is drawn and the list is not rebound.
 */
package com.example.quotesmaker.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.quotesmaker.R;

import java.util.ArrayList;

public class ImageBackgroundAdapter extends RecyclerView.Adapter<ImageBackgroundAdapter.MyViewHolder> {
    public Context context;
    public ImageBackgroundAdapterListener listener;
    /**
     * A raw list whose elements must be Integer resource IDs, because they are cast at bind.
     */
    public ArrayList personImages;
    /**
     * Holds the last tapped index and is written only on a tap.
     */
    public int Position;
    public static Bitmap selectedImage;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image, mImageAdjust;

        public MyViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.image);
            this.mImageAdjust = view.findViewById(R.id.mImageAdjust);
        }
    }

    public interface ImageBackgroundAdapterListener {
        /**
         * The third argument is the tapped row's own mImageAdjust view.
         */
        void onImageBackgroundSelected(int i, ArrayList arrayList, ImageView imageView);
    }

    public ImageBackgroundAdapter(Context context, ArrayList personImages, ImageBackgroundAdapterListener imageBackgroundAdapterListener) {
        this.context = context;
        this.personImages = personImages;
        this.listener = imageBackgroundAdapterListener;
    }

    public int getItemCount() {
        return this.personImages.size();
    }

    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
        // Throws ClassCastException if an element is not an Integer.
        myViewHolder.image.setBackgroundResource((Integer) this.personImages.get(position));
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Position = position;
                listener.onImageBackgroundSelected(position, personImages, myViewHolder.mImageAdjust);
            }
        });
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_imagbackground, parent, false));
    }
}

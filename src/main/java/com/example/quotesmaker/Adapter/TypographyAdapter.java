/*
 * Shows typography images in a dialog and returns the picked one. Each entry of personImages is an
 * Integer drawable resource id that Picasso loads into its row. Tapping a row passes that id to
 * the listener and dismisses the dialog.
 */
package com.example.quotesmaker.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import com.example.quotesmaker.R;

import java.util.ArrayList;

public class TypographyAdapter extends RecyclerView.Adapter<TypographyAdapter.MyViewHolder> {
    public Context context;
    public TypographyAdapterListener listener;
    /**
     * A raw list whose every element must be an Integer resource id; otherwise the casts in
     * onBindViewHolder and in the click throw ClassCastException.
     */
    public ArrayList personImages;
    public Dialog mDialogTypography;


    public TypographyAdapter(Context context, ArrayList personImages,Dialog mDialogTypography, TypographyAdapterListener listener) {
        this.listener = listener;
        this.context = context;
        this.personImages=personImages;
        this.mDialogTypography = mDialogTypography;
    }

    public interface TypographyAdapterListener {
        /**
         * Receives the resource id itself, not the row position.
         */
        void onTypographyimageSelected(Integer checkedId);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;


        public MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);

        }
    }




    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_typography, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Picasso.get().load((Integer) this.personImages.get(position)).into(holder.image, null);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The position is captured at bind time, and the list is read when the row is
                // clicked. The listener runs before the dialog closes.
                listener.onTypographyimageSelected((Integer) personImages.get(position));
                mDialogTypography.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return personImages.size();
    }
}

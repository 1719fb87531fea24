/*
 * Shows circular previews of asset images, marks the selected row and sends the tapped file name
 * to an optional listener. The selection lives in selectedPosition, and each tap rebinds the whole
 * list so the marker moves to the new row.
 */
package com.example.quotesmaker.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.quotesmaker.R;
import com.example.quotesmaker.view.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Shows circular previews of the images in the asset folder named by folder. mData holds the file
 * names inside that folder.
 */
public class PatternAdapter extends RecyclerView.Adapter<PatternAdapter.MyViewHolder> {
    public Context context;
    /**
     * Filled with a copy of the constructor's list, so later changes to the caller's list are not
     * seen here.
     */
    public ArrayList<String> mData = new ArrayList<>();
    public OnItemClickListener onItemClickListener;
    /**
     * Defaults to 0, so the first pattern starts marked as selected.
     */
    public int selectedPosition;
    public String folder;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView select_view;

        public MyViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.iv_sticker);
            this.select_view = view.findViewById(R.id.select_view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String fileName);
    }

    public PatternAdapter(Context context, String folder, ArrayList<String> list, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.folder = folder;
        this.mData.clear();
        this.mData.addAll(list);
        this.onItemClickListener = onItemClickListener;
    }

    public int getItemCount() {
        return this.mData.size();
    }

    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        final String pattern = "file:///android_asset/" + this.folder + "/";
        final String name = this.mData.get(position);
        // Round the preview with a circle transformation
        Picasso.get().load(pattern + name).transform(new CircleTransform()).into(myViewHolder.imageView, null);
        // Recycled holders keep their old visibility, so both branches set it.
        if (this.selectedPosition == position) {
            myViewHolder.select_view.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.select_view.setVisibility(View.GONE);
        }
        myViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                selectedPosition = position;
                // The listener is optional; the selection still moves without one.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(mData.get(position));
                }
                // Rebinds every row so only the new selection shows select_view.
                notifyDataSetChanged();
            }
        });
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false));
    }
}

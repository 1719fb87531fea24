/*
 * Lists blur preview bitmaps as 60x60 circular thumbnails and tracks one selected entry. Each bind
 * crops the bitmap to a circle with getRoundedShape and shows select_view only on the row matching
 * selectedPosition. On tap it records the row, hands that row's full-size bitmap to
 * OnBlurClickListener and calls notifyDataSetChanged, so every row redraws its selection marker.
 */
package com.example.quotesmaker.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.quotesmaker.R;

import java.util.ArrayList;

public class BlurAdapter extends RecyclerView.Adapter<BlurAdapter.MyViewHolder> {

    public Context context;
    public ArrayList<Bitmap> mData = new ArrayList<>();
    /**
     * Starts at the int default of 0, so the first row is marked selected before any tap.
     */
    public int selectedPosition;
    public OnBlurClickListener onItemClickListener;
    public interface OnBlurClickListener {
        void onItemClick(Bitmap blurbitmap);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView, select_view;


        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_sticker);
            select_view = view.findViewById(R.id.select_view);



        }
    }

    public BlurAdapter(Context context, ArrayList<Bitmap> blurbitmapArrayList, OnBlurClickListener onItemClickListener) {
        this.context = context;
        mData.clear();
        // The constructor clears mData and then copies the caller's list into it, so items added
        // to or removed from the caller's list later do not reach this adapter.
        mData.addAll(blurbitmapArrayList);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sticker, parent, false);



        return new MyViewHolder(itemView);
    }
    /**
     * Draws the source scaled into a new 60x60 ARGB bitmap clipped to a circle of radius 30
     * centred at (29.5, 29.5). The whole source rect maps onto the target rect, so a 200x100 image
     * is squashed to 60x60 rather than cropped. A new bitmap is created on every bind.
     */
    public Bitmap getRoundedShape(Bitmap scaleBitmapImage) {
        int targetWidth = 60;
        int targetHeight = 60;
        Bitmap targetBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(targetBitmap);
        Path path = new Path();
        path.addCircle(((float) targetWidth - 1) / 2, ((float) targetHeight - 1) / 2, (Math.min(((float) targetWidth), ((float) targetHeight)) / 2), Path.Direction.CCW);
        canvas.clipPath(path);
        canvas.drawBitmap(scaleBitmapImage, new Rect(0, 0, scaleBitmapImage.getWidth(), scaleBitmapImage.getHeight()), new Rect(0, 0, targetWidth, targetHeight), null);
        return targetBitmap;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Any exception thrown during binding is printed and swallowed, leaving the row partly
        // bound rather than stopping the list.
        try {
            holder.imageView.setImageBitmap(getRoundedShape(mData.get(position)));

            if (selectedPosition == position) {
                holder.select_view.setVisibility(View.VISIBLE);

            } else {
                holder.select_view.setVisibility(View.GONE);
            }
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    selectedPosition = position;
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(mData.get(position));
                    }

                    // Redraws all rows because the previously selected position is not kept, and
                    // only a full refresh hides its marker.
                    notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

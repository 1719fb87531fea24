/*
 * Shows gradient swatches as ovals and marks the last tapped one. Each swatch is built from a
 * space-separated string of color codes in mColors. onBindViewHolder attaches a PaintDrawable
 * whose shader factory parses that string into ints and returns a vertical LinearGradient whenever
 * the drawable is sized. A tap only stores mSelectedPo and refreshes all rows; nothing is reported
 * to the caller.
 */
package com.example.quotesmaker.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.quotesmaker.R;

public class CollageGradiantAdapter extends RecyclerView.Adapter<CollageGradiantAdapter.MyViewHolder> {

    public Context context;
    public String[] mColors;
    public String linear;
    public String horizontal;

    /**
     * -1 means no swatch is selected, so no row shows select_view until the first tap.
     */
    public int mSelectedPo = -1;
    public String[] ColoArray;
    public int[] ColorList = new int[0];





    public CollageGradiantAdapter(Context context, String[] colors, String text, String linear, String horizontal) {
        this.context = context;
        mColors = colors;
        this.linear = linear;
        this.horizontal = horizontal;


    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView,select_view;


        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_sticker);
            select_view = view.findViewById(R.id.select_view);



        }
    }

    @Override
    public int getItemCount() {
        return mColors.length;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sticker, parent, false);



        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
            // Runs when the drawable gets its bounds, so the gradient spans the view's real
            // height. For "#FF0000 #0000FF" it yields red at the top and blue at the bottom,
            // evenly spaced because positions are null. A malformed token makes Color.parseColor
            // fail, and a single color makes LinearGradient throw, since it needs at least two.
            @Override
            public Shader resize(int width, int height) {

                // ColoArray and ColorList are fields shared by every row and rewritten on each
                // resize, so they hold only the most recently sized row's colors.
                ColoArray = new String[0];
                ColoArray = mColors[position].split(" ");

                ColorList = new int[0];
                ColorList = new int[ColoArray.length];

                for (int i = 0; i < ColoArray.length; i++) {

                    ColorList[i] = Color.parseColor(ColoArray[i]);
                }


                LinearGradient linearGradient = new LinearGradient(0, 0, 0, holder.imageView.getHeight(), ColorList, null, Shader.TileMode.CLAMP);

                return linearGradient;

            }

        };
        PaintDrawable paint = new PaintDrawable();
        paint.setShape(new OvalShape());
        paint.setShaderFactory(shaderFactory);
        holder.imageView.setBackgroundDrawable(paint);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mSelectedPo = position;
                notifyDataSetChanged();
            }
        });
        // Visibility is set on every bind because a recycled holder may still show another row's
        // marker.
        if (mSelectedPo == position) {
            holder.select_view.setVisibility(View.VISIBLE);
        } else {

            holder.select_view.setVisibility(View.GONE);
        }
    }




}

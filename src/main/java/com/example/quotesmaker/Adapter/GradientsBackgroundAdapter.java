/*
 * Shows a list of gradient swatches, each built from a space-separated colour string and drawn top
 * to bottom when its drawable is sized. A tap on a row stores the index and reports it to the
 * listener with the whole colour array. It then rebinds the list.
 */
package com.example.quotesmaker.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.quotesmaker.R;

public class GradientsBackgroundAdapter extends RecyclerView.Adapter<GradientsBackgroundAdapter.MyViewHolder> {
    public Context context;
    /**
     * Called with no null check, so it must be set before any row is tapped.
     */
    public GradientsBackgroundAdapterListener listener;
    public int selectedPosition;
    public String linear, horizontal;
    public String[] mColors;
    public String[] colorParts;
    /**
     * Shared scratch array, rewritten by every resize call.
     */
    public int[] colors = new int[0];

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public MyViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.image);
        }
    }

    /**
     * The receiver gets the tapped index and the full array, and picks colors[i] itself.
     */
    public interface GradientsBackgroundAdapterListener {
        void onGradientsBackgroundSelected(int i, String[] colors);
    }

    /**
     * The text argument is not stored.
     */
    public GradientsBackgroundAdapter(Context context, String[] mColors, String text, String linear, String horizontal, GradientsBackgroundAdapterListener gradientsBackgroundAdapterListener) {
        this.context = context;
        this.mColors = mColors;
        this.linear = linear;
        this.horizontal = horizontal;
        this.listener = gradientsBackgroundAdapterListener;
    }

    public int getItemCount() {
        return this.mColors.length;
    }

    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
        // Vertical gradient built from the space-separated colours of this item
        ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
            // Runs each time the drawable's size changes, and reads the image view's height rather
            // than the height argument. "#000000 #FFFFFF" on a 100px view fades from black at the
            // top to white at 100. Every entry needs at least two valid colour codes, or parsing
            // or the LinearGradient constructor throws.
            public Shader resize(int width, int height) {
                colorParts = new String[0];
                colorParts = mColors[position].split(" ");
                colors = new int[0];
                colors = new int[colorParts.length];
                for (int index = 0; index < colorParts.length; index++) {
                    colors[index] = Color.parseColor(colorParts[index]);
                }
                return new LinearGradient(0.0f, 0.0f, 0.0f, myViewHolder.image.getHeight(), colors, null, Shader.TileMode.CLAMP);
            }
        };
        PaintDrawable drawable = new PaintDrawable();
        drawable.setShape(new RectShape());
        drawable.setShaderFactory(shaderFactory);
        myViewHolder.image.setBackgroundDrawable(drawable);
        // The whole row is clickable here, not just the image.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                selectedPosition = position;
                listener.onGradientsBackgroundSelected(position, mColors);
                // Redraws every row after the listener has handled the choice.
                notifyDataSetChanged();
            }
        });
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_colorbackground, parent, false));
    }
}

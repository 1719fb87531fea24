/*
 * Shows a list of gradient swatches, one per string of space-separated colour codes, each drawn as
 * a top-to-bottom linear gradient. The gradient is built when the swatch's drawable gets its size,
 * using the view's current height. Tapping a swatch stores its index in selectedPosition and
 * passes it to the running EditActivity with the adapter's settings. It then rebinds every row, so
 * only the selected row shows its select_view marker.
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

import com.example.quotesmaker.Activity.EditActivity;
import com.example.quotesmaker.R;

public class GradiantLblBorderAdapter extends RecyclerView.Adapter<GradiantLblBorderAdapter.MyViewHolder> {
    public Context context;
    /**
     * Only passed through to setTextLabelBorder on a tap.
     */
    public String isBorderOrLabel;
    /**
     * Starts at 0, so the first swatch shows as selected until another is tapped.
     */
    public int selectedPosition;
    public String linear, horizontal;
    /**
     * Each entry is one swatch, for example "#FF0000 #0000FF" for red fading to blue.
     */
    public String[] mColors;
    /**
     * Scratch state shared by all rows: each resize call overwrites this and colors, so they hold
     * whichever swatch was sized last.
     */
    public String[] colorParts;
    public int[] colors = new int[0];
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView select_view;

        public MyViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.iv_sticker);
            this.select_view = view.findViewById(R.id.select_view);
        }
    }

    /**
     * The text argument is not stored.
     */
    public GradiantLblBorderAdapter(Context context, String[] mColors, String text, String linear, String horizontal, String isBorderOrLabel) {
        this.context = context;
        this.mColors = mColors;
        this.linear = linear;
        this.horizontal = horizontal;
        this.isBorderOrLabel = isBorderOrLabel;
    }

    public int getItemCount() {
        return this.mColors.length;
    }

    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
        // Vertical gradient built from the space-separated colours of this item
        ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
            // The width and height arguments are ignored, and the gradient ends at the image
            // view's height. With null positions the colours are evenly spaced: "#FF0000 #00FF00
            // #0000FF" on a 90px view puts red at 0, green at 45 and blue at 90, and CLAMP repeats
            // the end colours beyond that. LinearGradient needs at least two colours, so each
            // entry must hold two or more.
            public Shader resize(int width, int height) {
                colorParts = new String[0];
                colorParts = mColors[position].split(" ");
                colors = new int[0];
                colors = new int[colorParts.length];
                for (int index = 0; index < colorParts.length; index++) {
                    // Color.parseColor throws on an unknown token, and a double space yields an
                    // empty token.
                    colors[index] = Color.parseColor(colorParts[index]);
                }
                return new LinearGradient(0.0f, 0.0f, 0.0f, myViewHolder.imageView.getHeight(), colors, null, Shader.TileMode.CLAMP);
            }
        };
        PaintDrawable drawable = new PaintDrawable();
        drawable.setShape(new RectShape());
        drawable.setShaderFactory(shaderFactory);
        myViewHolder.imageView.setBackgroundDrawable(drawable);
        myViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Uses the position captured at bind time, not the holder's current adapter
                // position.
                selectedPosition = position;
                if (EditActivity.getInstance() != null) {
                    EditActivity.getInstance().setTextLabelBorder(linear, horizontal, mColors[position], position, isBorderOrLabel);
                }
                // Rebinds all rows so the old selection hides its marker and the new one shows it.
                notifyDataSetChanged();
            }
        });
        // Recycled holders keep their last visibility, so both branches must set it.
        if (this.selectedPosition == position) {
            myViewHolder.select_view.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.select_view.setVisibility(View.GONE);
        }
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gradient, parent, false));
    }
}

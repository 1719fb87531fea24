/*
 * Lists gradient swatches as rectangles, marks the tapped one and reports it. Each swatch is built
 * from a space-separated string of color codes. Binding attaches a PaintDrawable whose shader
 * factory turns mColors[position] into a vertical LinearGradient sized to the view. A tap stores
 * selectedPosition, passes linear, horizontal, the raw color string and the index to
 * GradiantAdapterListener, then refreshes every row so only that row shows select_view.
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

public class GradiantAdapter extends RecyclerView.Adapter<GradiantAdapter.MyViewHolder> {

    public Context context;
    public String[] mColors;
    public String linear;
    public String horizontal;
    /**
     * colorStrings and colorList are shared by all rows and rewritten on each resize, so they hold
     * only the last sized row's values.
     */
    public String[] colorStrings;

    public GradiantAdapterListener listener;

    public int[] colorList = new int[0];


    /**
     * Defaults to 0, so the first swatch shows as selected before any tap.
     */
    public int selectedPosition;


    public GradiantAdapter(Context context, String[] colors, String text, String linear, String horizontal, GradiantAdapterListener listener) {
        this.context = context;
        mColors = colors;
        this.linear = linear;
        this.horizontal = horizontal;
        this.listener = listener;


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

             //Setup the shader factory
            ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
                @Override
                public Shader resize(int width, int height) {
                    colorStrings = new String[0];
                    colorStrings = mColors[position].split(" ");

                    colorList = new int[0];
                    colorList = new int[colorStrings.length];

                    for (int i = 0; i < colorStrings.length; i++) {

                        colorList[i] = Color.parseColor(colorStrings[i]);
                    }


                    LinearGradient linearGradient;

                    linearGradient = new LinearGradient(0, 0, 0, holder.imageView.getHeight(), colorList, null, Shader.TileMode.CLAMP);

                    return linearGradient;

                }

            };
                PaintDrawable paint = new PaintDrawable();

                paint.setShape(new RectShape());
                paint.setShaderFactory(shaderFactory);
                holder.imageView.setBackgroundDrawable(paint);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        selectedPosition = position;
                        // linear and horizontal are passed through unchanged from the constructor,
                        // so the listener gets the same two values for every row. Only the color
                        // string and the index differ from row to row.
                        listener.onGradiantAdapterListenerSelected(linear, horizontal, mColors[position],position);


                        notifyDataSetChanged();
                    }
                });
                // Set on every bind because recycled holders keep the visibility of the row they
                // showed before.
                if (selectedPosition == position) {
                    holder.select_view.setVisibility(View.VISIBLE);


                } else {

                    holder.select_view.setVisibility(View.GONE);
                }



    }
    public interface GradiantAdapterListener {
        void onGradiantAdapterListenerSelected(String linear,String  horizontal,String  color,int position);
    }


}

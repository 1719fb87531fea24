package com.example.quotesmaker.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import c.a.a.a.a_2;
import c.f.a.u;
import c.f.a.x;
import c.f.a.y;

import com.example.quotesmaker.R;
import com.example.quotesmaker.view.CircleTransform;

import java.util.ArrayList;

/**
 * Shows circular previews of asset images from folder str. mData holds the file names inside that
 * folder.
 */
public class PatternAdapter extends RecyclerView.e_2<PatternAdapter.MyViewHolder> {
    public Context context;
    public ArrayList<String> mData = new ArrayList<>();
    public OnItemClickListener onItemClickListener;
    public int selectedPosition;
    public String str;

    public class MyViewHolder extends RecyclerView.a0 {
        public ImageView imageView;
        public ImageView select_view;

        public MyViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.iv_sticker);
            this.select_view = (ImageView) view.findViewById(R.id.select_view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String str);
    }

    /**
     * list is copied into mData, so later changes to the caller's list do not reach this adapter.
     */
    public PatternAdapter(Context context, String str, ArrayList<String> list, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.str = str;
        this.mData.clear();
        this.mData.addAll(list);
        this.onItemClickListener = onItemClickListener;
    }

    public int getItemCount() {
        return this.mData.size();
    }

    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        final String pattern = a_2.k("file:///android_asset/").append(this.str).append("/").toString();
        final String name = this.mData.get(position);
        y request = u.d().f(pattern + name);
        // Round the preview with a circle transformation
        CircleTransform transform = new CircleTransform();
        x.b_2 requestData = request.b;
        // A missing request.b ends binding with a NullPointerException.
        if (requestData == null) {
            throw null;
        }
        // A transformation without a key is refused before it is added.
        if (transform.key() == null) {
            throw new IllegalArgumentException("Transformation key must not be null.");
        }
        if (requestData.e == null) {
            requestData.e = new ArrayList<>(2);
        }
        requestData.e.add(transform);
        request.a(myViewHolder.imageView, null);
        // selectedPosition starts at 0, so the first preview starts marked.
        if (this.selectedPosition == position) {
            myViewHolder.select_view.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.select_view.setVisibility(View.GONE);
        }
        myViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The notifyDataSetChanged below rebinds every row, so only this one keeps
                // select_view visible.
                PatternAdapter.this.selectedPosition = position;
                // The listener may be null, and the selection still moves.
                if (PatternAdapter.this.onItemClickListener != null) {
                    PatternAdapter.this.onItemClickListener.onItemClick((String) PatternAdapter.this.mData.get(position));
                }
                PatternAdapter.this.notifyDataSetChanged();
            }
        });
    }

    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sticker, viewGroup, false));
    }
}

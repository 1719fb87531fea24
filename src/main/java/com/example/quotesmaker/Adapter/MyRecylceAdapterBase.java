/*
 * A RecyclerView adapter that does nothing by default: it has no items, binds nothing, creates
 * null holders and has an empty setSelectedPositinVoid hook for subclasses to override.
 */
package com.example.quotesmaker.Adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class MyRecylceAdapterBase<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public int getItemCount() {
        return 0;
    }

    public void onBindViewHolder(VH holder, int position) {
    }

    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public void setSelectedPositinVoid() {
    }
}
